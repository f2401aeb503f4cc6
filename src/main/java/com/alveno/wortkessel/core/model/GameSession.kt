/*
 * Immutable state of one review session: its words, current game type, results, phase and intro
 * position; defaults describe an empty session at INTRO.
 */
package com.alveno.wortkessel.core.model

data class GameSession(
    val words: List<GameWord> = emptyList(),
    val currentGameType: GameType? = null,
    val results: List<GameResult> = emptyList(),
    val phase: SessionPhase = SessionPhase.INTRO,
    val introIndex: Int = 0
)
