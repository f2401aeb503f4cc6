/*
 * Toggles one word id within the SELECTED review list; the review repository decides how the
 * toggle applies.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.ReviewListName

internal suspend fun toggleSelectedWord(
    container: AppContainer,
    wordId: String,
) {
    container.reviewRepository.toggleWord(
        list = ReviewListName.SELECTED,
        wordId = wordId,
    )
}
