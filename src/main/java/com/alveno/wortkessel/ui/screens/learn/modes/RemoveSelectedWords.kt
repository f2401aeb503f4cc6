/*
 * Removes the given word ids from the SELECTED review list by passing them unchanged to the review
 * repository.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.ReviewListName

internal suspend fun removeSelectedWords(
    container: AppContainer,
    selectedWordIds: List<String>,
) {
    container.reviewRepository.removeWords(
        list = ReviewListName.SELECTED,
        wordIds = selectedWordIds,
    )
}
