/*
 * Runs one vocabulary session as two linked StateFlows: a nullable GameSession that carries the UI
 * phase and the list of answer results, and a RoundState that carries the phase order, the
 * shuffled word IDs and the progress counters. The expected call order is start, then nextIntro as
 * needed, then finishIntro, then answer and nextStep alternating, then finalize, or endSession to
 * abort. Each exercise type goes through all words once. Words answered wrong get one shuffled
 * retry round before the next type. Session start and end are reported through the injected track
 * callback.
 */
package com.alveno.wortkessel.data

import com.alveno.wortkessel.E2EConfig
import com.alveno.wortkessel.core.engine.GameEngine
import com.alveno.wortkessel.core.model.ALL_GAME_TYPES
import com.alveno.wortkessel.core.model.GameResult
import com.alveno.wortkessel.core.model.GameSession
import com.alveno.wortkessel.core.model.GameType
import com.alveno.wortkessel.core.model.GameWord
import com.alveno.wortkessel.core.model.SessionPhase
import com.alveno.wortkessel.core.model.SessionSource
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.kessel3d.KesselSignalCenter
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Verwaltet den Spielsession-State, die Answer-Tracking-Logik und die Session-Finalisierung.
 */
public class SessionStore(
    private val progressRepository: ProgressRepository,
    private val dailyStatsRepository: DailyStatsRepository,
    private val track: (String, Map<String, Any?>) -> Unit = { _, _ -> },
    private val random: Random = Random.Default,
) {
    // A null value means no session is running, and every mutating method returns early in that
    // case.
    private val _state = MutableStateFlow<GameSession?>(null)
    public val state: StateFlow<GameSession?> = _state.asStateFlow()

    /** Round state of the active session */
    public data class RoundState(
        public val allWords: List<Word> = emptyList(),
        public val exercisePhases: List<GameType> = emptyList(),
        public val currentPhaseIndex: Int = 0,
        public val currentRoundWordIds: List<String> = emptyList(),
        public val currentRoundWordIndex: Int = 0,
        public val roundErrorWordIds: List<String> = emptyList(),
        public val isRetryRound: Boolean = false,
        public val baseCompletedSteps: Int = 0,
        public val sessionStartedAt: Long? = null,
        public val sessionSource: SessionSource = SessionSource.BLOCKS,
    )

    // Holds the positional state that drives answer and nextStep; endSession resets it to a
    // default RoundState.
    private val _round = MutableStateFlow(RoundState())
    public val round: StateFlow<RoundState> = _round.asStateFlow()

    /** Completed steps: for retry rounds, returns base value (no double-counting) */
    public val completedSteps: Int
        get() = _round.value.baseCompletedSteps

    /** Total steps = exerciseTypes * allWords (static) */
    public val totalSteps: Int
        get() {
            val r = _round.value
            // For example, 3 exercise types and 10 words give 30 steps, and retry rounds never add
            // to this total.
            return r.exercisePhases.size * r.allWords.size
        }

    /** Current exercise type from the active session */
    public val currentGameType: GameType?
        get() {
            val s = _state.value ?: return null
            if (s.phase != SessionPhase.GAME) return null
            val r = _round.value
            // getOrNull yields null rather than throwing when the phase index is past the end of
            // the list.
            return r.exercisePhases.getOrNull(r.currentPhaseIndex)
        }

    /** Current word (from allWords lookup) */
    public val currentWord: Word?
        get() {
            val wordId = currentWordId ?: return null
            return _round.value.allWords.find { it.id == wordId }
        }

    /** Current word ID from exercise round */
    public val currentWordId: String?
        get() {
            val r = _round.value
            return r.currentRoundWordIds.getOrNull(r.currentRoundWordIndex)
        }

    /** Whether current round is a retry round */
    @get:JvmName("getIsRetryRound")
    public val isRetryRound: Boolean
        get() = _round.value.isRetryRound

    /** Progress fraction 0.0 - 1.0, capped at 1.0. */
    public val progress: Float
        get() {
            val total = totalSteps
            if (total == 0) return 0f
            // Only first-pass answers raise baseCompletedSteps, so with 15 of 30 steps answered
            // this returns 0.5; the cap guards against the count exceeding the total.
            return (_round.value.baseCompletedSteps.toFloat() / total).coerceAtMost(1f)
        }

    /** Start a new session with given words and exercise types */
    public fun start(
        words: List<Word>,
        phases: List<GameType> = ALL_GAME_TYPES,
        source: SessionSource = SessionSource.BLOCKS,
    ) {
        val phaseSet = phases.toSet()
        // The phase order always follows ALL_GAME_TYPES rather than the caller's list, and
        // duplicate or unknown types are dropped.
        val orderedPhases = ALL_GAME_TYPES.filter { it in phaseSet }
        track("session_start", mapOf("wordCount" to words.size, "source" to source.value))
        // The round word IDs stay empty until finishIntro, so answer ignores calls made during the
        // intro; sessionStartedAt feeds the duration in trackSessionEnd.
        _round.value = RoundState(
            allWords = words,
            exercisePhases = orderedPhases,
            sessionStartedAt = System.currentTimeMillis(),
            sessionSource = source,
        )
        // Starts in INTRO with no game type; finishIntro sets the first one.
        _state.value = GameSession(
            words = words.map { GameWord(it) },
            currentGameType = null,
            results = emptyList(),
            phase = SessionPhase.INTRO,
            introIndex = 0,
        )
    }

    /** Advance to next step after exercise answer feedback. */
    public fun nextStep() {
        val current = _state.value ?: return
        val r = _round.value

        // Next word in current round
        if (r.currentRoundWordIndex + 1 < r.currentRoundWordIds.size) {
            _round.value = r.copy(currentRoundWordIndex = r.currentRoundWordIndex + 1)
            return
        }

        // Round finished -- check for errors (before advancing phase)
        val hasErrors = r.roundErrorWordIds.isNotEmpty()
        // A retry round happens at most once per type, because its own errors are ignored here
        // since isRetryRound is already true; E2EConfig.noRetry skips retries entirely.
        if (hasErrors && !r.isRetryRound && !E2EConfig.noRetry) {
            _round.value = r.copy(
                isRetryRound = true,
                currentRoundWordIds = GameEngine.shuffle(r.roundErrorWordIds, random),
                currentRoundWordIndex = 0,
                roundErrorWordIds = emptyList(),
            )
            return
        }

        // Next exercise type
        val nextPhase = r.currentPhaseIndex + 1
        // After the last type the session becomes COMPLETE and session_end is tracked here, which
        // makes endSession skip its own tracking later.
        if (nextPhase >= r.exercisePhases.size) {
            _state.value = current.copy(currentGameType = null, phase = SessionPhase.COMPLETE)
            trackSessionEnd(current, r)
            return
        }

        val nextType = r.exercisePhases[nextPhase]
        // A new type starts a fresh pass over all words in new random order and clears the retry
        // flag and the error list.
        _round.value = r.copy(
            currentPhaseIndex = nextPhase,
            isRetryRound = false,
            currentRoundWordIds = GameEngine.shuffle(r.allWords.map { it.id }, random),
            currentRoundWordIndex = 0,
            roundErrorWordIds = emptyList(),
        )
        _state.value = current.copy(currentGameType = nextType)
    }

    /** Submit answer result -- tracks correctness in session state. */
    public fun answer(correct: Boolean) {
        val current = _state.value ?: return
        val r = _round.value
        // Without a current word or exercise type nothing is recorded, for example before
        // finishIntro.
        val wordId = r.currentRoundWordIds.getOrNull(r.currentRoundWordIndex) ?: return
        val gameType = r.exercisePhases.getOrNull(r.currentPhaseIndex) ?: return
        KesselSignalCenter.shared.answered(correct)

        // Results are appended in retry rounds too, so a word missed and then fixed has both a
        // false and a true result.
        _state.value = current.copy(
            results = current.results + GameResult(wordId, gameType, correct, System.currentTimeMillis())
        )

        // Each wrong word appears in the error list once. With 10 words and 2 wrong, the first
        // pass adds 10 steps and the 2 retries add none.
        _round.value = r.copy(
            roundErrorWordIds = if (correct) r.roundErrorWordIds
                else if (r.roundErrorWordIds.contains(wordId)) r.roundErrorWordIds
                else r.roundErrorWordIds + wordId,
            baseCompletedSteps = if (r.isRetryRound) r.baseCompletedSteps else r.baseCompletedSteps + 1,
        )
    }

    /** Finalize session: record stats, persist progress. */
    public suspend fun finalize() {
        val session = _state.value ?: return
        val r = _round.value

        // The introducedAt check must run before markIntroduced, otherwise no word would ever
        // count as new in the daily stats.
        for (word in r.allWords) {
            val progress = progressRepository.getProgressEntry(word.id)
            if (progress?.introducedAt == null) {
                dailyStatsRepository.recordNewWord(word.id, word.partOfSpeech, word.tags, word.level)
            }
            progressRepository.markIntroduced(word.id)
        }

        // Any incorrect result counts, so words corrected in a retry round are still passed as
        // errors.
        val newErrorIds = session.results.filter { !it.correct }.map { it.wordId }.distinct()
        progressRepository.finalizeSession(session.results, newErrorIds)

        progressRepository.incrementReviewCycles(r.allWords.map { it.id })

        dailyStatsRepository.recordRepetition(r.allWords.size)

        // Clears both flows; session_end is tracked again only if the session never reached
        // COMPLETE.
        endSession()
    }

    /** Advance to next intro page. */
    public fun nextIntro() {
        // Does nothing without a session, and the index is not bounded here.
        _state.update { it?.copy(introIndex = it.introIndex + 1) }
    }

    /** Complete intro, advance to first exercise round. */
    public fun finishIntro() {
        val current = _state.value ?: return
        val r = _round.value

        // The first round uses every word at phase index 0 with a clean retry state.
        _round.value = r.copy(
            currentRoundWordIds = GameEngine.shuffle(r.allWords.map { it.id }, random),
            currentRoundWordIndex = 0,
            roundErrorWordIds = emptyList(),
            isRetryRound = false,
            currentPhaseIndex = 0,
        )
        // With an empty phase list the game starts with a null type, and the first nextStep then
        // completes the session.
        _state.value = current.copy(phase = SessionPhase.GAME, currentGameType = r.exercisePhases.firstOrNull())
    }

    /** End the session and reset all state. */
    public fun endSession() {
        val old = _state.value
        // Sessions that reached COMPLETE were already tracked in nextStep, so this avoids a
        // duplicate session_end.
        if (old != null && old.phase != SessionPhase.COMPLETE) {
            trackSessionEnd(old, _round.value)
        }
        _state.value = null
        _round.value = RoundState()
    }

    private fun trackSessionEnd(session: GameSession, r: RoundState) {
        val correctCount = session.results.count { it.correct }
        val errorCount = session.results.size - correctCount
        // Without a start time the duration comes out as 0 instead of failing.
        val startedAt = r.sessionStartedAt ?: System.currentTimeMillis()
        val durationMs = System.currentTimeMillis() - startedAt
        track(
            "session_end",
            mapOf(
                "durationMs" to durationMs,
                "wordCount" to r.allWords.size,
                "correctCount" to correctCount,
                "errorCount" to errorCount,
                "source" to r.sessionSource.value,
            ),
        )
    }
}
