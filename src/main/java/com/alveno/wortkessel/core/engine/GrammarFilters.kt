package com.alveno.wortkessel.core.engine

import com.alveno.wortkessel.core.model.Article
import com.alveno.wortkessel.core.model.Hilfsverb
import com.alveno.wortkessel.core.model.PartOfSpeech
import com.alveno.wortkessel.core.model.RektionCase
import com.alveno.wortkessel.core.model.Word

/**
 * Pure, data-driven predicates that derive verb-trainer pools from the
 * already-loaded vocabulary.
 *
 * The Partizip, Prateritum and Starke trainers share one data source: verbs
 * carrying an `Ablaut:` tag (Partizip) and/or a `Pr\u00e4teritum:` or `Prat:`
 * tag (Prateritum) and/or a `Vokalwechsel:` or `Pres:` tag (Starke). The
 * filters encode these tag prefixes exactly.
 */

object GrammarFilters {

    // === Tag-prefix constants (single source of truth) ===

    private const val ABLAUT_PREFIX = "Ablaut:"
    private const val VOKALWECHSEL_PREFIX = "Vokalwechsel:"
    private const val PRATERITUM_PREFIX = "Pr\u00e4teritum:"
    /**
     * This is matched as a whole tag, not as a prefix.
     */
    private const val MISCHVERBEN_TAG = "Mischverben"

    /** The seven modal verbs. */
    val MODAL_VERBS: List<String> = listOf(
        "k\u00f6nnen", "m\u00fcssen", "d\u00fcrfen", "sollen",
        "wollen", "m\u00f6gen", "m\u00f6chten"
    )

    // === Partizip trainer ===

    /** `true` for any word that has at least one `Ablaut:` tag. */
    fun hasAblautTag(word: Word): Boolean =
        word.tags?.any { it.startsWith(ABLAUT_PREFIX) } == true

    /**
     * `true` when the word is a trainer-eligible verb: `partOfSpeech == VERB`
     * AND has an Ablaut tag.
     */
    fun isPartizipTrainerVerb(word: Word): Boolean =
        word.partOfSpeech == PartOfSpeech.VERB && hasAblautTag(word)

    /** Verbs in [words] that the Partizip trainer can drill, derived from tags. */
    fun partizipVerbs(words: List<Word>): List<Word> = words.filter(::isPartizipTrainerVerb)

    // === Perfect auxiliary ===

    /** `true` when the word's correct perfect auxiliary is *sein*. */
    fun isSeinVerb(word: Word): Boolean =
        word.verbForms?.hilfsverb == Hilfsverb.SEIN

    // === Prateritum trainer ===

    /** `true` for any word that has either a `Pr\u00e4teritum:` tag or a `Prat:` tag. */
    fun hasPrateritumTag(word: Word): Boolean =
        word.tags?.any { it.startsWith(PRATERITUM_PREFIX) || it.startsWith("Prat:") } == true

    /**
     * `true` when the word is a trainer-eligible verb: `partOfSpeech == VERB` AND
     * has a Pr\u00e4teritum tag (`Pr\u00e4teritum:` or `Prat:`).
     */
    fun isPrateritumTrainerVerb(word: Word): Boolean =
        word.partOfSpeech == PartOfSpeech.VERB && hasPrateritumTag(word)

    /** Same as [isPrateritumTrainerVerb]. */
    fun isPrateritumSetVerb(word: Word): Boolean = isPrateritumTrainerVerb(word)

    /** Verbs in [words] that the Prateritum trainer can drill, derived from tags. */
    fun prateritumVerbs(words: List<Word>): List<Word> = words.filter(::isPrateritumTrainerVerb)

    // === Strong/Starke trainer ===

    /** `true` for any word carrying a `Vokalwechsel:` or `Pres:` tag. */
    fun hasVokalwechselTag(word: Word): Boolean =
        word.tags?.any { it.startsWith(VOKALWECHSEL_PREFIX) || it.startsWith("Pres:") } == true

    /** `true` for any word tagged `Mischverben`. */
    fun isMischverb(word: Word): Boolean =
        word.tags?.contains(MISCHVERBEN_TAG) == true

    /** `true` for verbs listed in [MODAL_VERBS]. */
    fun isModalVerb(word: Word): Boolean =
        word.partOfSpeech == PartOfSpeech.VERB && word.german in MODAL_VERBS

    /** `true` when the word has both a non-empty `du` and a non-empty `er` present form. */
    fun hasDualPresentForms(word: Word): Boolean {
        // A null verbForms makes both values null, so the result is false.
        val du = word.verbForms?.presentDu
        val er = word.verbForms?.presentEr
        return !du.isNullOrEmpty() && !er.isNullOrEmpty()
    }

    /** `true` when the verb belongs in the Starke pool. */
    fun isStarkeTrainerVerb(word: Word): Boolean =
        word.partOfSpeech == PartOfSpeech.VERB && hasVokalwechselTag(word)

    /** Verbs in [words] that the Starke trainer can drill, derived from tags. */
    fun starkeVerbs(words: List<Word>): List<Word> = words.filter(::isStarkeTrainerVerb)

    /**
     * The marker from a `Genitiv:S` or `Genitiv:N` tag on [word], or `null` when
     * the word is not a `NOUN + DER` or has no such tag.
     */
    fun getGenitiveMarker(word: Word): GenitiveMarker? {
        // Only masculine nouns can yield a marker. A Genitiv tag on any other word is ignored.
        if (word.partOfSpeech != PartOfSpeech.NOUN || word.article != Article.DER) return null
        val tag = word.tags
            ?.firstOrNull { it == "Genitiv:S" || it == "Genitiv:N" }
            ?: return null
        // The filter admits only the two exact tags, so any tag not ending in ":N" is "Genitiv:S".
        return if (tag.endsWith(":N")) GenitiveMarker.N else GenitiveMarker.S
    }

    /** The non-empty text after the `Vokalwechsel:` prefix of the first such tag, or `null`. */
    fun getVokalwechselPattern(word: Word): String? =
        word.tags
            ?.firstOrNull { it.startsWith(VOKALWECHSEL_PREFIX) }
            ?.removePrefix(VOKALWECHSEL_PREFIX)
            ?.takeIf { it.isNotEmpty() }

    /**
     * This requires VERB, so an irregular flag on a non-verb is ignored.
     */
    fun isIrregularVerb(word: Word): Boolean =
        word.partOfSpeech == PartOfSpeech.VERB && word.verbForms?.irregular == true

    /**
     * A null case matches any Rektion tag, including case-specific ones, because "Rektion:Akk:"
     * also starts with "Rektion:".
     */
    fun hasRektionTag(word: Word, rectionCase: RektionCase? = null): Boolean {
        val prefix = when (rectionCase) {
            null -> REKTION_PREFIX
            RektionCase.AKKUSATIV -> REKTION_AKK_PREFIX
            RektionCase.DATIV -> REKTION_DAT_PREFIX
            RektionCase.GENITIV -> REKTION_GEN_PREFIX
        }
        return word.tags?.any { it.startsWith(prefix) } == true
    }

    /**
     * Unlike the verb trainers, there is no part-of-speech check, so any word with a matching tag
     * qualifies.
     */
    fun isRektionTrainerWord(word: Word, rectionCase: RektionCase? = null): Boolean =
        hasRektionTag(word, rectionCase)

    fun rektionWords(words: List<Word>, rectionCase: RektionCase? = null): List<Word> =
        words.filter { isRektionTrainerWord(it, rectionCase) }

    /**
     * A missing er form returns null even when a du form exists. For example, du "fährst" with er
     * "fährt" gives "du fährst, er fährt".
     */
    fun formatPresentHint(word: Word): String? {
        val forms = word.verbForms ?: return null
        val er = forms.presentEr
        if (er.isNullOrEmpty()) return null
        val du = forms.presentDu
        return if (!du.isNullOrEmpty()) "du $du, er $er" else "er $er"
    }

    /**
     * A null marker maps to null rather than to an empty string.
     */
    fun formatGenitiveMarker(marker: GenitiveMarker?): String? = when (marker) {
        null -> null
        GenitiveMarker.N -> "-n"
        GenitiveMarker.S -> "-s"
    }

    /**
     * These are declared after their use above, which is fine because const vals are compile-time
     * constants.
     */
    private const val REKTION_PREFIX = "Rektion:"
    private const val REKTION_AKK_PREFIX = "Rektion:Akk:"
    private const val REKTION_DAT_PREFIX = "Rektion:Dat:"
    private const val REKTION_GEN_PREFIX = "Rektion:Gen:"
}
