package com.alveno.wortkessel.ui.screens.settings

import com.alveno.wortkessel.core.model.LearningLocale

private object LearningLocaleLabelMapper : (LearningLocale) -> String {
    /**
     * Labels are literal strings, not passed through tr; every locale except RUSSIAN shows
     * "English (UK)".
     */
    override fun invoke(it: LearningLocale): String = when (it) {
        LearningLocale.RUSSIAN -> "Русский"
        else -> "English (UK)"
    }
}
