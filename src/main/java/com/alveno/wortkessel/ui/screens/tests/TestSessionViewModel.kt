/*
 * Runs one test session. startTest builds a shuffled or generated question list for a test id and
 * optional level, and answerQuestion records graded answers. continueFromQuestion advances the
 * index and, after the last question, calls finishTest, which scores the run and merges a best-of
 * record into the stored scores. All session progress lives in one TestSessionUiState flow, which
 * is replaced wholesale on start, restart and end. startIfNeeded and restart share a route key, so
 * repeated calls for the same test and level do not start the session again.
 */
package com.alveno.wortkessel.ui.screens.tests

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alveno.wortkessel.core.engine.GameEngine
import com.alveno.wortkessel.core.engine.TestEngine
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.TestAnswer
import com.alveno.wortkessel.core.model.TestDefinition
import com.alveno.wortkessel.core.model.TestResult
import com.alveno.wortkessel.core.model.TestScore
import com.alveno.wortkessel.core.model.getTestScoreKey
import com.alveno.wortkessel.core.storage.Prefs
import com.alveno.wortkessel.data.ProgressRepository
import com.alveno.wortkessel.data.WordRepository
import com.alveno.wortkessel.ui.components.kessel3d.KesselSignal
import com.alveno.wortkessel.ui.components.kessel3d.KesselSignalCenter
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class TestSessionViewModel(
    private val registry: Map<String, TestDefinition>,
    private val wordRepository: WordRepository,
    private val progressRepository: ProgressRepository,
    private val prefs: Prefs,
    private val random: Random = Random
) : ViewModel() {
    private val _state = MutableStateFlow(TestSessionUiState())
    val state: StateFlow<TestSessionUiState> = _state.asStateFlow()

    /**
     * Collected eagerly so that finishTest can read stored scores from value. Until the first
     * emission this is an empty map, and a finish in that window would be counted as a first
     * attempt.
     */
    val scores: StateFlow<Map<String, TestScore>> = prefs.testScoresFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    /**
     * Holds the key testId:level of the last started route, with an empty level part when there is
     * no level. Only endTest clears it.
     */
    private var startedRouteKey: String? = null

    fun definition(testId: String): TestDefinition? = registry[testId]

    fun startIfNeeded(testId: String, level: CEFRLevel?) {
        // For example, test "x" with no level gives "x:", so a second call for the same id and
        // level returns early.
        val key = "$testId:${level?.value.orEmpty()}"
        if (startedRouteKey == key) return
        startedRouteKey = key
        startTest(testId, level)
    }

    fun startTest(testId: String, level: CEFRLevel?) {
        // An unknown id leaves state untouched, including starting.
        val definition = registry[testId] ?: return

        // Only starting changes here, so the UI can show loading. The rest of the old state stays
        // until the coroutine replaces it.
        _state.update { it.copy(starting = true) }

        viewModelScope.launch {
            val words = wordRepository.words.value
            // Personal tests draw from TestRegistry.learnedWords over the progress snapshot
            // instead of from the full word list.
            val vocabPool = if (TestEngine.isPersonalTest(testId)) {
                TestRegistry.learnedWords(words, progressRepository.getProgressSnapshot())
            } else {
                words
            }
            val filteredPool = if (level != null) {
                vocabPool.filter { it.level == level }
            } else {
                vocabPool
            }

            // Generated tests use the level-filtered pool, and static tests ignore the level. Ids
            // starting with grammatik are shuffled as stored, while other static questions first
            // pass through hydrateCatalogAudio with the full word list.
            val questions = when {
                definition.hasGenerator -> {
                    // orEmpty turns a null generator result into zero questions, so the session
                    // still goes ACTIVE with an empty list.
                    TestEngine.generateQuestionsForTest(
                        definition = definition,
                        words = filteredPool,
                        allWords = words,
                        random = random
                    ).orEmpty()
                }
                definition.id.startsWith("grammatik") -> {
                    val staticQuestions = definition.questions.orEmpty()
                    GameEngine.shuffle(staticQuestions, random)
                }
                else -> {
                    val staticQuestions = definition.questions.orEmpty()
                    GameEngine.shuffle(
                        TestEngine.hydrateCatalogAudio(
                            questions = staticQuestions,
                            allWords = words
                        ),
                        random
                    )
                }
            }

            // Replaces the whole state, which drops the answers, index and result of any earlier
            // session.
            _state.value = TestSessionUiState(
                activeTestId = testId,
                activeLevel = level,
                questions = questions,
                currentIndex = 0,
                answers = emptyList(),
                phase = TestPhase.ACTIVE,
                starting = false
            )
        }
    }

    fun answerQuestion(input: TestEngine.TestAnswerInput) {
        val current = _state.value
        // Does nothing when the index is past the list, for example when there are zero questions.
        val question = current.questions.getOrNull(current.currentIndex) ?: return
        val isCorrect = TestEngine.evaluateTestAnswer(question, input)
        // At most one of selectedIndex and textAnswers is filled, depending on which input variant
        // arrived.
        val answer = TestAnswer(
            questionId = question.id,
            selectedIndex = (input as? TestEngine.TestAnswerInput.Choice)?.index,
            textAnswers = (input as? TestEngine.TestAnswerInput.Texts)?.values,
            correct = isCorrect,
            answeredAt = System.currentTimeMillis()
        )
        _state.update {
            it.copy(answers = it.answers + answer)
        }
    }

    fun continueFromQuestion() {
        val current = _state.value
        // With 3 questions and index 2, 2 + 1 >= 3 holds. The test is scored first, and
        // nextQuestion then sets phase to COMPLETE instead of advancing.
        val isLast = current.currentIndex + 1 >= current.questions.size
        if (isLast) {
            finishTest()
        }
        nextQuestion()
    }

    fun nextQuestion() {
        _state.update {
            if (it.currentIndex + 1 >= it.questions.size) {
                it.copy(phase = TestPhase.COMPLETE)
            } else {
                it.copy(currentIndex = it.currentIndex + 1)
            }
        }
    }

    /**
     * Returns null when no test is active or its id is not in the registry. Otherwise it scores,
     * saves the merged best record, puts the result in state and posts a pass or fail signal.
     */
    fun finishTest(): TestResult? {
        val current = _state.value
        val testId = current.activeTestId ?: return null
        val definition = registry[testId] ?: return null
        val result = TestEngine.scoreTest(
            testId = testId,
            questions = current.questions,
            answers = current.answers,
            passThreshold = definition.passingScore,
            level = current.activeLevel
        )

        val scoreKey = getTestScoreKey(testId, current.activeLevel)
        val currentScores = scores.value
        val previous = currentScores[scoreKey]
        // For example, a previous best of 70 with grade B, passed false and 2 attempts, plus a new
        // passing score of 65, gives bestScore 70, bestGrade B, passed true and attempts 3. A tie
        // or higher score takes the new grade.
        val updatedScore = TestScore(
            testId = testId,
            level = current.activeLevel,
            bestScore = maxOf(previous?.bestScore ?: result.score, result.score),
            bestGrade = if (previous == null || result.score >= previous.bestScore) {
                result.grade
            } else {
                previous.bestGrade
            },
            passed = previous?.passed == true || result.passed,
            attempts = (previous?.attempts ?: 0) + 1,
            lastAttemptAt = System.currentTimeMillis()
        )
        val updatedScores = currentScores + (scoreKey to updatedScore)
        // The write runs in the background, and the returned result does not wait for it.
        viewModelScope.launch {
            prefs.writeTestScores(updatedScores)
        }

        _state.update { it.copy(result = result) }
        KesselSignalCenter.shared.post(
            if (result.passed) KesselSignal.TestPassed else KesselSignal.TestFailed
        )
        return result
    }

    fun restart(testId: String, level: CEFRLevel?) {
        // Set before startTest so that a later startIfNeeded for the same route does not start a
        // second session.
        startedRouteKey = "$testId:${level?.value.orEmpty()}"
        _state.value = TestSessionUiState()
        startTest(testId, level)
    }

    /**
     * Clearing the route key lets startIfNeeded start the same test and level again.
     */
    fun endTest() {
        startedRouteKey = null
        _state.value = TestSessionUiState()
    }
}
