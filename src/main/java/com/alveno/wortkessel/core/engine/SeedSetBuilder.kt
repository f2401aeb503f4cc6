package com.alveno.wortkessel.core.engine

import android.content.res.AssetManager

import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.Hilfsverb
import com.alveno.wortkessel.core.model.PartOfSpeech
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.WordSet

import kotlinx.serialization.json.Json

/**
 * Computes pre-built word sets from the full word list and a tag taxonomy.
 */
object SeedSetBuilder {

    /**
     * Unknown keys in the taxonomy JSON are skipped instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /** Loads the tag taxonomy from a JSON string (e.g., from assets). */
    fun parseTaxonomy(jsonString: String): TagTaxonomy =
        json.decodeFromString(TagTaxonomy.serializer(), jsonString)

    /** Loads the tag taxonomy from the asset file. */
    fun loadTaxonomy(assets: AssetManager, fileName: String = "tags-taxonomy.json"): TagTaxonomy {
        // The whole file is read as UTF-8, and the stream is closed even if reading throws.
        val raw = assets.open(fileName).use { it.readBytes().toString(Charsets.UTF_8) }
        return parseTaxonomy(raw)
    }

    /**
     * Computes seed sets from the full word list using the taxonomy.
     *
     * For each seed set definition:
     * - If allWords=true, matches all words at that level.
     * - If specialFilter != null, applies algorithmic filter.
     * - Otherwise, matches words (at that level, if set) with any of the themeTags.
     *
     * Returns only non-empty sets.
     */
    fun computeSeedSetsFromWords(
        taxonomy: TagTaxonomy,
        allWords: List<Word>
    ): List<WordSet> {
        return computeSeedSetsFromWords(taxonomy.seedSets, allWords)
    }

    /**
     * Computes seed sets from a list of SeedSetDefinitions and a list of Words.
     */
    fun computeSeedSetsFromWords(
        definitions: List<SeedSetDefinition>,
        allWords: List<Word>
    ): List<WordSet> {
        // With no words, every set would be empty, so this returns early.
        if (allWords.isEmpty()) return emptyList()

        return definitions.mapNotNull { seedDef ->
            val wordIds = when {
                // The order of these branches sets precedence. A definition with allWords=true
                // ignores specialFilter and themeTags, and a specialFilter ignores themeTags.
                seedDef.allWords -> {
                    // Match all words at this level
                    allWords.filter { word ->
                        seedDef.level == null || word.level == seedDef.level
                    }.map { it.id }
                }
                seedDef.specialFilter != null -> {
                    // Apply algorithmic filter
                    specialFilterIds(seedDef.specialFilter, seedDef.level, allWords)
                }
                else -> {
                    // Match by themeTags
                    val themeTags = seedDef.themeTags ?: emptyList()
                    // A null level in the definition matches words at every level. Null or empty
                    // themeTags match nothing.
                    allWords.filter { word ->
                        val levelMatch = seedDef.level == null || word.level == seedDef.level
                        // Words without tags are treated as having none, so they never match a
                        // theme.
                        val tags = word.tags ?: emptyList()
                        val tagMatch = tags.any { it in themeTags }
                        levelMatch && tagMatch
                    }.map { it.id }
                }
            }.distinct()

            // A set with no matching words is dropped, so the result can hold fewer sets than
            // there are definitions.
            if (wordIds.isEmpty()) null
            else {
                // setTags, when present, replace themeTags as the set's own tags.
                WordSet(
                    id = seedDef.id,
                    name = seedDef.name,
                    description = seedDef.description,
                    level = seedDef.level,
                    tags = seedDef.setTags ?: seedDef.themeTags,
                    wordIds = wordIds,
                    false
                )
            }
        }
    }

    /**
     * Apply an algorithmic filter for special seed sets.
     *
     * @param filter The special filter name
     * @param level The CEFR level to filter by
     * @param allWords All available words
     * @return List of word IDs matching the filter
     */
    private fun specialFilterIds(
        filter: String,
        level: CEFRLevel?,
        allWords: List<Word>
    ): List<String> {
        // An unrecognised filter name yields no ids, so its set is dropped by the empty check in
        // the caller.
        return when (filter) {
            "presens" -> {
                // Filter for present-tense vowel-change verbs.
                // Use structured tags (starting with "Vokalwechsel:") rather than fuzzy matching.
                allWords.filter { word ->
                    val levelMatch = level == null || word.level == level
                    val tags = word.tags ?: emptyList()
                    // The prefix is matched case-sensitively and must include the colon. For
                    // example, "Vokalwechsel:e>i" matches and "vokalwechsel" does not.
                    val hasVokalwechsel = tags.any { tag ->
                        tag.startsWith("Vokalwechsel:")
                    }
                    levelMatch && hasVokalwechsel
                }.map { it.id }
            }
            "prateritum" -> {
                // Filter for verbs carrying a "Präteritum:" tag.
                allWords.filter { word ->
                    val levelMatch = level == null || word.level == level
                    val tags = word.tags ?: emptyList()
                    val hasPrateritum = tags.any { tag ->
                        tag.startsWith("Präteritum:")
                    }
                    levelMatch && hasPrateritum
                }.map { it.id }
            }
            "sein" -> {
                // Filter for verbs using "sein" as the auxiliary.
                allWords.filter { word ->
                    val levelMatch = level == null || word.level == level
                    levelMatch && word.verbForms?.hilfsverb == Hilfsverb.SEIN
                }.map { it.id }
            }
            "modal" -> {
                // Filter for modal verbs by their exact German word.
                allWords.filter { word ->
                    word.partOfSpeech == PartOfSpeech.VERB &&
                        GrammarFilters.MODAL_VERBS.contains(word.german)
                }.map { it.id }
            }
            "irregular" -> {
                // Filter for irregular verbs.
                // Filter by: verbForms.irregular == true.
                allWords.filter { word ->
                    val levelMatch = level == null || word.level == level
                    // A null irregular flag or missing verbForms counts as not irregular.
                    val hasIrregular = word.verbForms?.irregular == true
                    levelMatch && hasIrregular
                }.map { it.id }
            }
            else -> emptyList()
        }
    }
}
