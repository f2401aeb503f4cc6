/*
 * Same flow as the PARTIZIP toggle, but for the SELECTED review list: adding an id absent from
 * reviewSelectedIds needs getReviewListAddGate to allow it first.
 */
package com.alveno.wortkessel.ui.screens.dictionary

import androidx.compose.runtime.State
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.ReviewListName
import com.alveno.wortkessel.core.model.Word

internal suspend fun toggleSelectedReviewWord(
    word: Word,
    container: AppContainer,
    reviewSelectedIds: State<Set<String>>,
    onOpenPaywall: (String) -> Unit
) {
    if (word.id !in reviewSelectedIds.value) {
        val addGate = container.freeAccessGates.getReviewListAddGate(
            ReviewListName.SELECTED,
            listOf(word.id)
        )
        // When denied, the trigger's value goes to onOpenPaywall and toggleWord is never called.
        if (!addGate.allowed) {
            addGate.trigger?.let { onOpenPaywall(it.value) }
            return
        }
    }
    container.reviewRepository.toggleWord(ReviewListName.SELECTED, word.id)
}
