/*
 * Shows the expanded details panel of one word with its total attempts and correct streak.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.runtime.Composable
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.WordExpandedDetails

class WordExpandedDetailsContent(
    private val word: Word,
    private val progress: UserWordProgress?,
) {
    @Composable
    operator fun invoke() {
        // Without a progress record, both counts show as zero.
        WordExpandedDetails(
            word = word,
            count = progress?.totalAttempts ?: 0,
            secondaryCount = progress?.correctStreak ?: 0,
        )
    }
}
