package com.alveno.wortkessel.core.model

fun createInitialProgress(wordId: String): UserWordProgress = UserWordProgress(wordId = wordId)

/**
 * Returns NEW if [introducedAt] is not set, LEARNING if [nextReviewAt] is not set,
 * RIPE once [now] has reached [nextReviewAt], and RIPENING otherwise.
 */
fun deriveWordState(introducedAt: Long?, nextReviewAt: Long?, now: Long): WordState =
    when {
        // Checked first, so a word never introduced gives NEW whatever its review time.
        introducedAt == null -> WordState.NEW
        nextReviewAt == null -> WordState.LEARNING
        // Equality counts as ripe: nextReviewAt 3 with now 3 gives RIPE.
        now >= nextReviewAt -> WordState.RIPE
        else -> WordState.RIPENING
    }
