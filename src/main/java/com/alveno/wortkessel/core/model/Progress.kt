package com.alveno.wortkessel.core.model

fun createInitialProgress(wordId: String): UserWordProgress = UserWordProgress(wordId = wordId)

/**
 * Returns NEW if [currentIntervalDays] is not set, LEARNING if [maturityThreshold] is not set,
 * RIPE once [introducedCount] has reached [maturityThreshold], and RIPENING otherwise.
 */
fun deriveWordState(currentIntervalDays: Long?, maturityThreshold: Long?, introducedCount: Long): WordState =
    when {
        // Checked first, so a null interval gives NEW whatever the threshold.
        currentIntervalDays == null -> WordState.NEW
        maturityThreshold == null -> WordState.LEARNING
        // Equality counts as ripe: threshold 3 with introducedCount 3 gives RIPE.
        introducedCount >= maturityThreshold -> WordState.RIPE
        else -> WordState.RIPENING
    }
