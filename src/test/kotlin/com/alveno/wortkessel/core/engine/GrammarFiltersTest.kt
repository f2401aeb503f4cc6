package com.alveno.wortkessel.core.engine

import com.alveno.wortkessel.core.model.PartOfSpeech
import com.alveno.wortkessel.core.model.Word
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class GrammarFiltersTest {
    private fun verb(german: String, vararg tags: String) =
        Word(id = german, german = german, partOfSpeech = PartOfSpeech.VERB, tags = tags.toList())

    @Test
    fun trainerPoolsFollowTheTagPrefixes() {
        val gehen = verb("gehen", "Ablaut:e-a-a", "Präteritum:ging")
        val machen = verb("machen", "Ablautfrei")
        val haus = Word(id = "haus", german = "Haus", tags = listOf("Ablaut:a-ä"))

        assertTrue(GrammarFilters.isPartizipTrainerVerb(gehen))
        assertFalse(GrammarFilters.isPartizipTrainerVerb(machen))
        // a noun with the tag is no trainer verb
        assertFalse(GrammarFilters.isPartizipTrainerVerb(haus))
        assertEquals(listOf(gehen), GrammarFilters.partizipVerbs(listOf(gehen, machen, haus)))
        assertTrue(GrammarFilters.isPrateritumTrainerVerb(gehen))
        assertFalse(GrammarFilters.isPrateritumTrainerVerb(machen))
    }
}
