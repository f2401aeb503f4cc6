/*
 * Records one answer: which word, which game type, whether correct, and when.
 */
package com.alveno.wortkessel.core.model

data class GameResult(
    val wordId: String,
    val gameType: GameType,
    val correct: Boolean,
    val answeredAt: Long
)
