/*
 * Checks that GrammarFilters chooses trainer verbs, genitive markers and government pools from
 * word tags of the form prefix:value. Part of speech and article also gate each rule, so the same
 * tag on the wrong kind of word has no effect.
 */
package com.alveno.wortkessel.core.engine

import com.alveno.wortkessel.core.model.Article
import com.alveno.wortkessel.core.model.PartOfSpeech
import com.alveno.wortkessel.core.model.RektionCase
import com.alveno.wortkessel.core.model.Word
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class GrammarFiltersTest {
    /**
     * Builds a verb whose id is its German form, carrying the given tags.
     */
    private fun verb(german: String, vararg tags: String) =
        Word(id = german, german = german, partOfSpeech = PartOfSpeech.VERB, tags = tags.toList())

    @Test
    fun trainerPoolsFollowTheTagPrefixes() {
        val gehen = verb("gehen", "Ablaut:e-a-a", "Präteritum:ging")
        // machen's tag begins with Ablaut but has no colon and no value, and it is not taken as a
        // Partizip trainer verb.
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

    @Test
    fun genitiveMarkerOnlyForMasculineNounsAndRektionPoolsByCase() {
        val name = Word(id = "name", german = "Name", article = Article.DER, tags = listOf("Genitiv:N"))
        val frau = Word(id = "frau", german = "Frau", article = Article.DIE, tags = listOf("Genitiv:N"))
        // The same Genitiv:N tag yields a marker for the der-noun and none for the die-noun.
        assertEquals(GenitiveMarker.N, GrammarFilters.getGenitiveMarker(name))
        assertNull(GrammarFilters.getGenitiveMarker(frau))
        assertEquals("-n", GrammarFilters.formatGenitiveMarker(GrammarFilters.getGenitiveMarker(name)))

        val warten = verb("warten", "Rektion:Akk:auf")
        // A government tag may leave the preposition empty; helfen still counts under the dative.
        val helfen = verb("helfen", "Rektion:Dat:")
        assertEquals(listOf(warten), GrammarFilters.rektionWords(listOf(warten, helfen), RektionCase.AKKUSATIV))
        // Without a case, every verb with a government tag is kept in input order. frau has no
        // such tag and drops out.
        assertEquals(listOf(warten, helfen), GrammarFilters.rektionWords(listOf(warten, helfen, frau)))
    }
}
