/*
 * Defines a serializable vocabulary entry and helpers that turn it into spoken, display and
 * localized text. Spoken text normalizes the German form, puts the article in front and adds the
 * plural with "die". The Rektion helpers all check isRektionLearningCard first, so they only act
 * on words tagged with a "RektionCard:" prefix. localizedCustomWord picks the translation for a
 * locale code and keeps only the examples translated into that locale.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class Word(
    val id: String,
    val german: String,
    val russian: String = "",
    val level: CEFRLevel = CEFRLevel.A1,
    val partOfSpeech: PartOfSpeech = PartOfSpeech.NOUN,
    val article: Article? = null,
    val plural: String? = null,
    val verbForms: VerbForms? = null,
    val rektion: Rektion? = null,
    val examples: List<Example> = emptyList(),
    val tags: List<String>? = null,
    /**
     * Переводы по коду языка. По умолчанию содержит только "ru" из [russian],
     * если он не пуст.
     */
    val translations: Map<String, CustomWordTranslation> = if (russian.isNotEmpty()) mapOf("ru" to CustomWordTranslation(russian)) else emptyMap(),
    /** Не сериализуется; по умолчанию равно [russian]. */
    @Transient
    val translation: String = russian,
)

/**
 * Dots, middle dots and bullets become spaces, the result is trimmed and whitespace runs collapse
 * to one space; for example "Ab·fahrt." becomes "Ab fahrt " and then "Ab fahrt".
 */
fun normalizeDictionaryWordText(value: String): String =
    value.map {
        when (it) {
            '.', '·', '•' -> ' '
            else -> it
        }
    }
        .joinToString("")
        .trim()
        .replace(Regex("\\s+"), " ")

/**
 * For an article whose value is "der", german "Tisch" and plural "Tische", this yields ["der
 * Tisch", "die Tische"]; a null or blank plural adds no second part.
 */
fun getSpokenParts(word: Word): List<String> {
    val normalized = normalizeDictionaryWordText(word.german)
    return buildList {
        add(word.article?.let { "${it.value} $normalized" } ?: normalized)
        word.plural
            ?.takeIf { it.isNotBlank() }
            ?.let { add("die $it") }
    }
}

fun getSpokenText(word: Word): String =
    getSpokenParts(word).joinToString(", ")

/**
 * Returns null when perfekt is null or blank; otherwise the auxiliary's value comes first, with
 * HABEN used when no hilfsverb is set.
 */
val Word.partizipIIWithAuxiliary: String?
    get() {
        val partizipII = verbForms?.perfekt
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?: return null
        val hilfsverb = verbForms?.hilfsverb ?: Hilfsverb.HABEN
        return "${hilfsverb.value} $partizipII"
    }

val Word.hasRektionPreposition: Boolean
    get() = isRektionLearningCard &&
        rektion
            ?.preposition
            ?.trim()
            ?.isNotEmpty() == true

val Word.germanWithRektionPreposition: String
    get() {
        if (!hasRektionPreposition) return german
        val preposition = rektion?.preposition.orEmpty().trim()
        if (preposition.isEmpty()) return german

        // Only the first whitespace-separated token is compared, ignoring case, so "auf etwas
        // warten" with preposition "auf" stays unchanged while "warten" becomes "warten auf".
        val germanTokens = german
            .trim()
            .split(Regex("\\s+"))

        // The preposition is already the first word, so it is not appended again.
        if (germanTokens.firstOrNull()?.equals(preposition, ignoreCase = true) == true) {
            return german
        }

        return "$german $preposition"
    }

val Word.rektionLearningLabel: String?
    get() {
        if (!isRektionLearningCard) return null
        val rektion = rektion ?: return null
        // The when is exhaustive, so adding a RektionCase constant requires a label here.
        val caseLabel = when (rektion.case) {
            RektionCase.AKKUSATIV -> "Akk."
            RektionCase.DATIV -> "Dat."
            RektionCase.GENITIV -> "Gen."
        }
        val preposition = rektion.preposition.orEmpty().trim()
        return if (preposition.isEmpty()) {
            "+ $caseLabel"
        } else {
            "$preposition + $caseLabel"
        }
    }

fun Word.localizedCustomWord(locale: String): Word? {
    // Returns null rather than the unchanged word when the locale has no non-blank translation,
    // and drops examples that have no non-blank translation for it.
    val translation = translations[locale]
        ?.takeIf { it.text.isNotBlank() }
        ?: return null

    return copy(
        translation = translation.text,
        examples = examples.mapNotNull { example ->
            val localizedExampleTranslation = example.translations[locale]
                ?.takeIf { it.isNotBlank() }
                ?: return@mapNotNull null
            example.copy(translation = localizedExampleTranslation)
        }
    )
}

/**
 * Null tags count as false.
 */
val Word.isRektionLearningCard: Boolean
    get() = tags?.any { it.startsWith("RektionCard:") } == true
