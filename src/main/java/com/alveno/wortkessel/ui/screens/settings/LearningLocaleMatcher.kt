/*
 * Tells whether a locale is the current learning locale, reading the state at call time rather
 * than keeping a copy.
 */
package com.alveno.wortkessel.ui.screens.settings

import androidx.compose.runtime.State
import com.alveno.wortkessel.core.model.LearningLocale

internal class LearningLocaleMatcher(
    private val learningLocaleState: State<LearningLocale>,
) : (LearningLocale) -> Boolean {
    override fun invoke(locale: LearningLocale): Boolean = locale == learningLocaleState.value
}
