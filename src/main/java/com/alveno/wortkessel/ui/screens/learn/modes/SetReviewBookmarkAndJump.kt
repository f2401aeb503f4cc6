package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.ReviewBookmarkKey

/**
 * Persists the bookmark, then mirrors it in local state. With category "verbs", id "w7" and 12
 * words, the jump key becomes "verbs:w7:12".
 */
internal suspend fun setReviewBookmarkAndJump(
    container: AppContainer,
    bookmarkKey: ReviewBookmarkKey,
    newValue: String?,
    bookmarkIdState: MutableState<String?>,
    category: String,
    wordsState: State<List<*>>,
    appliedJumpKeyState: MutableState<String?>,
) {
    container.reviewRepository.setReviewBookmark(bookmarkKey, newValue)
    // Set only after the repository call returns, so a thrown call leaves both states unchanged.
    bookmarkIdState.value = newValue
    // The jump key combines category, bookmark and the current word count; cleared with the bookmark
    appliedJumpKeyState.value = newValue?.let { id -> "$category:$id:${wordsState.value.size}" }
}
