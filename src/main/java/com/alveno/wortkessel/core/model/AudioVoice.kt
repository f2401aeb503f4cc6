package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

/**
 * Equality compares the wrapped string, so AudioVoice("man") equals MAN in the when checks.
 */
@Serializable
@JvmInline
value class AudioVoice(val value: String) {
    // Maps the RU and en-GB voices to the base voice of the same gender.
    val sharedSyncCompatible: AudioVoice
        get() =
            when (this) {
                // Other voices, including unknown strings, map to themselves.
                MAN_RU, EN_GB_MALE -> MAN
                WOMAN_RU, EN_GB_FEMALE -> WOMAN
                else -> this
            }

    // Every voice is downloadable.
    fun isDownloadable(): Boolean = true

    // Voice used for translations: the en-GB locale maps to the en-GB voices, any other locale to the RU voices.
    fun translationCompanion(locale: String): AudioVoice =
        when (locale) {
            "en-GB" -> if (this == WOMAN) EN_GB_FEMALE else EN_GB_MALE
            else -> if (this == WOMAN) WOMAN_RU else MAN_RU
        }

    companion object {
        val MAN = AudioVoice("man")
        val WOMAN = AudioVoice("woman")
        val MAN_RU = AudioVoice("man_ru")
        val WOMAN_RU = AudioVoice("woman_ru")
        val EN_GB_MALE = AudioVoice("en-gb-male")
        val EN_GB_FEMALE = AudioVoice("en-gb-female")

        /**
         * Null, empty or blank input gives null; any other string becomes a voice, even one
         * outside ALL_KNOWN.
         */
        fun fromValue(value: String?): AudioVoice? = value?.takeIf { it.isNotBlank() }?.let(::AudioVoice)

        val ALL_KNOWN: List<AudioVoice> =
            listOf(MAN, WOMAN, MAN_RU, WOMAN_RU, EN_GB_MALE, EN_GB_FEMALE)
    }
}
