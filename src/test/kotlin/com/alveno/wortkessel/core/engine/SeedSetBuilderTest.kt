/*
 * Parses a seed-set taxonomy from JSON and builds the sets from four words. The test checks which
 * filter each set applies and that sets left without words are dropped. The JSON also carries an
 * unknown key and an unknown special filter. Parsing succeeds despite both, and the set using that
 * filter yields no set.
 */
package com.alveno.wortkessel.core.engine

import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.Hilfsverb
import com.alveno.wortkessel.core.model.PartOfSpeech
import com.alveno.wortkessel.core.model.VerbForms
import com.alveno.wortkessel.core.model.Word
import org.junit.Assert.assertEquals
import org.junit.Test

class SeedSetBuilderTest {
    @Test
    fun setsFollowLevelThemeAndSpecialFiltersAndEmptySetsAreDropped() {
        val taxonomy = SeedSetBuilder.parseTaxonomy(
            """{"themeTags":["Tiere"],"unknown":1,"seedSets":[
              {"id":"a1-all","name":"A1","description":"","level":"A1","allWords":true,"specialFilter":"sein"},
              {"id":"tiere","name":"Tiere","description":"","themeTags":["Tiere"],"setTags":["Natur"]},
              {"id":"b1-tiere","name":"Tiere B1","description":"","level":"B1","themeTags":["Tiere"]},
              {"id":"sein","name":"sein","description":"","specialFilter":"sein"},
              {"id":"b1-sein","name":"sein B1","description":"","level":"B1","specialFilter":"sein"},
              {"id":"modal","name":"Modal","description":"","specialFilter":"modal"},
              {"id":"odd","name":"?","description":"","specialFilter":"nope"}
            ]}""",
        )
        // hund and können set no level, yet they land in the A1 set, so the word default is A1;
        // katze and gehen are A2.
        val hund = Word(id = "hund", german = "Hund", tags = listOf("Tiere"))
        val katze = Word(id = "katze", german = "Katze", level = CEFRLevel.A2, tags = listOf("Tiere"))
        val gehen = Word(
            id = "gehen", german = "gehen", level = CEFRLevel.A2, partOfSpeech = PartOfSpeech.VERB,
            verbForms = VerbForms(hilfsverb = Hilfsverb.SEIN),
        )
        val koennen = Word(id = "koennen", german = "können", partOfSpeech = PartOfSpeech.VERB)

        val sets = SeedSetBuilder.computeSeedSetsFromWords(taxonomy, listOf(hund, katze, gehen, koennen))
            .associateBy { it.id }

        // b1-tiere and b1-sein find no B1 words, and odd has an unrecognized filter, so only four
        // sets remain.
        assertEquals(setOf("a1-all", "tiere", "sein", "modal"), sets.keys)
        // allWords wins over the special filter
        assertEquals(listOf("hund", "koennen"), sets.getValue("a1-all").wordIds)
        // tiere has no level, so both animal-tagged words join it, and its setTags become the
        // set's tags.
        assertEquals(listOf("hund", "katze"), sets.getValue("tiere").wordIds)
        assertEquals(listOf("Natur"), sets.getValue("tiere").tags)
        // sein has no level and gathers gehen through its sein auxiliary; modal gathers können.
        assertEquals(listOf("gehen"), sets.getValue("sein").wordIds)
        assertEquals(listOf("koennen"), sets.getValue("modal").wordIds)
        // With no words every set is empty, so every set is dropped.
        assertEquals(emptyList<Any>(), SeedSetBuilder.computeSeedSetsFromWords(taxonomy, emptyList()))
    }
}
