package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Derived defaults read russian only at construction, so copy(russian = ...) keeps the old
 * translations and translation; decoding always rebuilds translation from russian.
 */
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
