package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

/**
 * A BCP-47 language tag identifying the language a user is learning.
 * Any tag matching the BCP 47-style pattern is accepted.
 */
@JvmInline
@Serializable
value class LearningLocale(val value: String) {

    /**
     * Runs on every construction, including deserialization, so an invalid tag throws instead of
     * existing.
     */
    init {
        require(BCP47.matches(value)) { "Invalid learning locale: $value" }
    }

    companion object {
        /**
         * Accepts e.g. "ru", "en-GB", "es-419"; case is fixed, so "EN-gb" fails.
         */
        private val BCP47 = Regex("^[a-z]{2,3}(?:-[A-Z][a-z]{3})?(?:-[A-Z]{2}|-\\d{3})?$")

        val RUSSIAN = LearningLocale("ru")
        val ENGLISH_BRITISH = LearningLocale("en-GB")

        /** Validates a raw string. Returns null for anything that
         * isn't a valid BCP 47-style tag rather than trusting it blindly. */
        fun fromValue(value: String?): LearningLocale? =
            value?.takeIf { BCP47.matches(it) }?.let(::LearningLocale)

    }
}
