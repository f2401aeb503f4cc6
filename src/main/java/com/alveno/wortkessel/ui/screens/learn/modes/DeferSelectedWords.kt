/*
 * Sets the deferred flag of the given word ids in the SELECTED review list by passing them to the
 * review repository.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.ReviewListName

internal suspend fun deferSelectedWords(
    container: AppContainer,
    selectedWordIds: List<String>,
    deferred: Boolean,
) {
    container.reviewRepository.setWordsDeferred(
        list = ReviewListName.SELECTED,
        wordIds = selectedWordIds,
        defer = deferred,
    )
}
