/*
 * Toggles a word in the PARTIZIP review list; only a word missing from partizipIds must pass the
 * free-access add gate, while an id already present skips the check and goes straight to
 * toggleWord.
 */
package com.alveno.wortkessel.ui.screens.dictionary

import androidx.compose.runtime.State
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.ReviewListName
import com.alveno.wortkessel.core.model.Word

internal suspend fun togglePartizipReviewWord(
    word: Word,
    container: AppContainer,
    partizipIds: State<Set<String>>,
    onOpenPaywall: (String) -> Unit
) {
    if (word.id !in partizipIds.value) {
        val addGate = container.freeAccessGates.getReviewListAddGate(
            ReviewListName.PARTIZIP,
            listOf(word.id)
        )
        // A denied add stops here, and the paywall opens only if the gate names a trigger.
        if (!addGate.allowed) {
            addGate.trigger?.let { onOpenPaywall(it.value) }
            return
        }
    }
    container.reviewRepository.toggleWord(ReviewListName.PARTIZIP, word.id)
}
