/*
 * Maps the app's two locales to tags. fromTag ignores case, so "EN-gb" gives ENGLISH_BRITISH,
 * while null or unknown tags give null.
 */
package com.alveno.wortkessel.core.model

import java.util.Locale

enum class AppLocale(val tag: String) {
    RUSSIAN("ru"),
    ENGLISH_BRITISH("en-GB");

    companion object {
        fun fromTag(value: String?): AppLocale? =
            entries.firstOrNull { it.tag.equals(value, ignoreCase = true) }

        /**
         * Any non-Russian language, for example "de", falls back to ENGLISH_BRITISH.
         */
        fun deviceDefault(preferred: Locale = Locale.getDefault()): AppLocale =
            if (preferred.language.equals("ru", ignoreCase = true)) RUSSIAN else ENGLISH_BRITISH
    }
}
