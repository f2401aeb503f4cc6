package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

/**
 * Fortschritt des Nutzers für ein einzelnes Wort.
 *
 * nextReviewAt/interval/easeFactor/repetition beschreiben, WANN ein Wort wieder
 * geübt werden sollte. reviewCycles/state beschreiben, wie oft und wie weit das
 * Wort bereits gelernt wurde.
 */
@Serializable
data class UserWordProgress(
    val wordId: String,
    val state: WordState = WordState.NEW,
    /** Fehlerzahl pro Spieltyp */
    val errors: Map<GameType, Int> = INITIAL_ERRORS,
    val correctStreak: Int = 0,
    val totalAttempts: Int = 0,
    val lastPracticed: Long? = null,
    /** Wann ist dieses Wort wieder an der Reihe? */
    val nextReviewAt: Long? = null,
    /** Wann wurde das Wort erstmals "eingeführt"/gelernt? */
    val introducedAt: Long? = null,
    /** Wie viele Wiederholungszyklen hat dieses Wort schon durchlaufen? */
    val reviewCycles: Int = 0,
    /** Ist das Wort bereits im Wörterbuch eingetragen? */
    val inDictionary: Boolean = false,
    val easeFactor: Double = 2.5,
    val interval: Int = 0,
    val repetition: Int = 0
) {
    /**
     * Sums the errors over all game types. An empty map gives 0, and Int addition wraps silently
     * on overflow.
     */
    val totalErrors: Int get() = errors.values.sum()

    /** Leitet den Lernstand dieses Wortes aus `introducedAt`/`nextReviewAt` ab. */
    fun derivedState(now: Long = System.currentTimeMillis()): WordState =
        deriveWordState(introducedAt, nextReviewAt, now)

    /** Kopie, deren `state`-Feld aus `introducedAt`/`nextReviewAt` abgeleitet ist. */
    fun withDerivedState(now: Long = System.currentTimeMillis()): UserWordProgress =
        copy(state = derivedState(now))

    /**
     * INITIAL_ERRORS has a zero entry for every GameType, so a default record has a key for each
     * type. It is built once and shared by every instance that keeps the default.
     */
    companion object {
        /** Null Fehler für jeden Spieltyp. */
        val INITIAL_ERRORS: Map<GameType, Int> = GameType.entries.associateWith { 0 }
    }
}
