/*
 * Maps a learning locale to its display label and to its UI test tag; both fall back to English
 * (UK) for every locale other than RUSSIAN.
 */
package com.alveno.wortkessel.ui.screens.settings

import com.alveno.wortkessel.core.model.LearningLocale

internal object LearningLocaleLabelMapper : (LearningLocale) -> String {
    override fun invoke(locale: LearningLocale): String = when (locale) {
        // A fixed native-language name, not looked up through tr.
        LearningLocale.RUSSIAN -> "Русский"
        else -> "English (UK)"
    }
}

internal object LearningLocaleTestTagMapper : (LearningLocale) -> String {
    override fun invoke(locale: LearningLocale): String = when (locale) {
        LearningLocale.RUSSIAN -> "settings.locale.learning.ru"
        else -> "settings.locale.learning.en-GB"
    }
}
