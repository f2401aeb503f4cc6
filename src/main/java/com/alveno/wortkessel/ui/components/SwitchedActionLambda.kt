/*
 * Turns one object into any of many no-argument callbacks: a kind number chosen at construction
 * selects what invoke does with four captured values. For kinds 0 to 18, invoke casts the captures
 * and passes them straight to a screen-level function. For kind 19, kind 20, kind 21 and every
 * other kind, the work is done inline. The captures are set once by a constructor and only read
 * afterwards, so an instance can be invoked any number of times with the same inputs. Each kind
 * expects captures of matching types, and a mismatch shows up only when invoke runs.
 */
package com.alveno.wortkessel.ui.components

import android.content.Context
import android.content.Intent

import androidx.work.impl.foreground.SystemForegroundService

import app.dispatch.q1_2
import app.dispatch.q3_2

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.ClipStatus
import com.alveno.wortkessel.core.model.ClipType
import com.alveno.wortkessel.core.model.TestDefinition
import com.alveno.wortkessel.core.model.TestWordRef
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.WordSet
import com.alveno.wortkessel.data.SessionStore
import com.alveno.wortkessel.data.pronunciation.PronunciationAssessmentService
import com.alveno.wortkessel.ui.screens.dictionary.DictionaryScreenKt
import com.alveno.wortkessel.ui.screens.grammar.GrammarCardActionsKt
import com.alveno.wortkessel.ui.screens.grammar.GrammarDeps
import com.alveno.wortkessel.ui.screens.grammar.GrammarGroupsScreensKt
import com.alveno.wortkessel.ui.screens.grammar.PartizipCardsScreenKt
import com.alveno.wortkessel.ui.screens.learn.games.GameAudio
import com.alveno.wortkessel.ui.screens.learn.games.GameAudioKt
import com.alveno.wortkessel.ui.screens.learn.games.SpeakWordKt
import com.alveno.wortkessel.ui.screens.learn.modes.CardActionsKt
import com.alveno.wortkessel.ui.screens.learn.modes.ModesCommonKt
import com.alveno.wortkessel.ui.screens.learn.modes.ReviewCardsScreenKt
import com.alveno.wortkessel.ui.screens.learn.session.SessionFlowScreenKt
import com.alveno.wortkessel.ui.screens.lid.LidScreenKt
import com.alveno.wortkessel.ui.screens.onboarding.OnboardingFinishScreensKt
import com.alveno.wortkessel.ui.screens.sets.SetsListScreenKt
import com.alveno.wortkessel.ui.screens.tests.TestCompleteScreenKt
import com.alveno.wortkessel.ui.screens.tests.TestRunnerScreenKt
import com.alveno.wortkessel.ui.screens.tests.TestSessionViewModel
import com.alveno.wortkessel.ui.screens.tests.questions.QuestionAudio

import ia.a_2
import ia.g_2

import java.util.UUID

import l6.m_2

import m6.e_2
import m6.g0_2

import u.b1_2
import u.c0_2

import u9.z_2

import v0.z0_2

import v6.p_2

import x0.n2
import x0.o2_2

/**
 * Callers must pair each kind with captures of the types its branch casts to. A non-null value of
 * the wrong type throws ClassCastException inside invoke, not at construction.
 */
class SwitchedActionLambda : a_2 {

    /**
     * Selects the branch in invoke. Any value outside 0 to 21, negatives included, runs the final
     * else branch.
     */
    @JvmField val kind: Int
    /**
     * The four captures mean different things per kind. The number in a field's name does not
     * always match its argument position: kinds 3 and 7 pass capture2 in a different slot than the
     * name suggests.
     */
    @JvmField val capture0: Any?
    @JvmField val capture2: Any?
    @JvmField val capture1: Any?
    @JvmField val capture3: Any?

    constructor(capture0: PronunciationAssessmentService?, capture2: ia.c_2?, capture1: q1_2?, capture3: q1_2?) {
        // The parameter order here mirrors onCancelRecording's arguments, so capture2 reaches it
        // second and capture1 third.
        kind = 7
        this.capture0 = capture0
        this.capture2 = capture2
        this.capture1 = capture1
        this.capture3 = capture3
    }

    /**
     * Fixes kind 3. setGroupWords takes capture2 first, then capture0, capture1 and capture3.
     */
    constructor(capture2: ia.c_2?, capture0: WordSet?, capture1: String?, capture3: String?) {
        kind = 3
        this.capture2 = capture2
        this.capture0 = capture0
        this.capture1 = capture1
        this.capture3 = capture3
    }

    /**
     * Takes kind last and does no check on it, so an unknown kind is accepted and later runs the
     * else branch.
     */
    constructor(capture0: Any?, capture1: Any?, capture2: Any?, capture3: Any?, kind: Int) {
        this.kind = kind
        this.capture0 = capture0
        this.capture1 = capture1
        this.capture2 = capture2
        this.capture3 = capture3
    }

    /**
     * Kinds 0 to 18 return whatever their target function returns. Kinds 19 and 21 and the else
     * branch return z_2.a, and kind 20 returns null.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // The nullable casts let null captures through to the target function unchanged.
            0 -> WordFilterPanelKt.onDictPosChipSelected(capture0 as DictPosFilter?, capture1 as DictPosFilter?, capture2 as ia.c_2?, capture3 as ia.c_2?)
            1 -> DictionaryScreenKt.onProgressTap(capture0 as ua.u_2?, capture1 as UserWordProgress?, capture2 as AppContainer?, capture3 as Word?)
            2 -> GrammarCardActionsKt.toggleDictionary(capture0 as ua.u_2?, capture1 as GrammarDeps?, capture2 as Word?, capture3 as q3_2?)
            3 -> GrammarGroupsScreensKt.setGroupWords(capture2 as ia.c_2?, capture0 as WordSet?, capture1 as String?, capture3 as String?)
            4 -> PartizipCardsScreenKt.dismissAndToggleWord(capture0 as ua.u_2?, capture1 as q1_2?, capture2 as GrammarDeps?, capture3 as Word?)
            5 -> GameAudioKt.handleClipPlayClick(capture0 as ClipStatus?, capture1 as ClipType?, capture2 as a_2?, capture3 as q1_2?)
            6 -> GameAudioKt.requestClipGeneration(capture0 as GameAudio?, capture1 as Word?, capture2 as ClipType?, capture3 as q1_2?)
            7 -> SpeakWordKt.onCancelRecording(capture0 as PronunciationAssessmentService?, capture2 as ia.c_2?, capture1 as q1_2?, capture3 as q1_2?)
            8 -> CardActionsKt.toggleDictionaryEntry(capture0 as ua.u_2?, capture1 as AppContainer?, capture2 as Word?, capture3 as q3_2?)
            9 -> ModesCommonKt.requestClipGeneration(capture0 as AppContainer?, capture1 as Word?, capture2 as String?, capture3 as q1_2?)
            10 -> ReviewCardsScreenKt.removeCurrentWord(capture0 as Word?, capture1 as ua.u_2?, capture2 as q1_2?, capture3 as AppContainer?)
            11 -> SessionFlowScreenKt.onExitSessionClick(capture0 as AppContainer?, capture1 as SessionStore?, capture2 as a_2?, capture3 as q1_2?)
            12 -> SessionFlowScreenKt.onSessionCompleted(capture0 as ua.u_2?, capture1 as q1_2?, capture2 as SessionStore?, capture3 as a_2?)
            13 -> LidScreenKt.finishLidExam(capture0 as List<*>?, capture1 as g_2?, capture2 as q1_2?, capture3 as p1.s_2?)
            14 -> OnboardingFinishScreensKt.launchSuccessSetup(capture0 as ua.u_2?, capture1 as AppContainer?, capture2 as p5.b0_2?, capture3 as Context?)
            15 -> SetsListScreenKt.confirmDelete(capture0 as ua.u_2?, capture1 as q1_2?, capture2 as AppContainer?, capture3 as WordSet?)
            16 -> TestCompleteScreenKt.addWordToDictionary(capture0 as ua.u_2?, capture1 as AppContainer?, capture2 as TestWordRef?, capture3 as q1_2?)
            17 -> TestRunnerScreenKt.handleExitRequest(capture0 as TestDefinition?, capture1 as a_2?, capture2 as q3_2?, capture3 as q1_2?)
            18 -> TestRunnerScreenKt.restartTest(capture0 as QuestionAudio?, capture1 as TestSessionViewModel?, capture2 as String?, capture3 as CEFRLevel?)
            19 -> {
                // Restarts the animation only when one of the two bounds changed.
                val initialValue = capture0 as Float
                // Both bounds are cast to non-null Float, so a null capture0 or capture2 throws
                // here before any state is touched.
                val state = capture1 as u.d0_2
                val targetValue = capture2 as Float
                val spec = capture3 as c0_2?
                if (!initialValue.equals(state.f) || !targetValue.equals(state.g)) {
                    // The comparison uses Float.equals. A stored NaN matched by a new NaN causes
                    // no restart, while 0.0f against -0.0f counts as a change and does restart.
                    state.f = initialValue
                    state.g = targetValue
                    // The new bounds are written first, and then state.i is rebuilt from spec with
                    // those same bounds, so the two stay consistent.
                    state.i = u.i1_2(spec, initialValue, targetValue)
                    state.m.b.setValue(true)
                    state.j = false
                    state.k = true
                }
                // Returned whether or not the bounds changed.
                z_2.a
            }
            20 -> {
                // Moves a running work item to the foreground and then sends its notification to
                // SystemForegroundService.
                val updater = capture0 as p_2
                val id = capture1 as UUID
                val foregroundInfo = capture2 as m_2
                val context = capture3 as Context
                val workSpecId = id.toString()
                val workSpec = updater.c.h(workSpecId)
                // Throws when the lookup finds no work spec or when the check on its b field
                // holds. In that case nothing is moved and no intent is sent.
                if (workSpec == null || kotlin.jvm.internal.j_2.a(workSpec.b)) {
                    throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                }
                val processor = updater.b
                // Removing the entry from g and putting it into f both happen under processor.k,
                // so other holders of that lock never see the entry in neither map.
                synchronized(processor.k) {
                    l6.u_2.e().f(e_2.l, "Moving WorkSpec ($workSpecId) to the foreground")
                    // If no entry exists for this id, the rest of the block is skipped, but the
                    // notify intent below is still sent.
                    val wrapper = processor.g.remove(workSpecId) as g0_2?
                    if (wrapper != null) {
                        // The lock object is created and acquired only on the first move while
                        // processor.a is null. Later moves reuse it without acquiring again.
                        if (processor.a == null) {
                            val lock = v6.m_2.a(processor.b, "ProcessorForegroundLck")
                            processor.a = lock
                            lock.acquire()
                        }
                        processor.f.put(workSpecId, wrapper)
                        // The start intent is built from processor.b, the id that u6.f_2.C derives
                        // from the removed entry, and foregroundInfo.
                        val foregroundIntent = t6.a_2.a(processor.b, u6.f_2.C(wrapper.a), foregroundInfo)
                        processor.b.startForegroundService(foregroundIntent)
                    }
                }
                // Derived from the looked-up workSpec rather than from the removed entry. Its a
                // and b fields become the id and generation extras below.
                val generationalId = u6.f_2.C(workSpec)
                t6.a_2.o
                // Hands the notification over to the running foreground service.
                val intent = Intent(context, SystemForegroundService::class.java)
                intent.setAction("ACTION_NOTIFY")
                // The notification id, service type and notification all come from
                // foregroundInfo's a, b and c fields.
                intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.a)
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.b)
                intent.putExtra("KEY_NOTIFICATION", foregroundInfo.c)
                intent.putExtra("KEY_WORKSPEC_ID", generationalId.a)
                intent.putExtra("KEY_GENERATION", generationalId.b)
                // Runs on every successful lookup, whether or not an entry was moved.
                context.startService(intent)
                null
            }
            21 -> {
                // Overwrites three fields of holder with no comparison, and nulls are stored as
                // given.
                val holder = capture0 as n2
                val first = capture1 as b1_2?
                val second = capture2 as b1_2?
                val third = capture3 as b1_2?
                holder.e = first
                holder.f = second
                holder.c = third
                z_2.a
            }
            else -> {
                // Also catches every kind above 21 and every negative kind.
                val sheetHost = capture0 as n2
                val scope = capture1 as ua.u_2?
                val animatable = capture2 as u.c_2?
                val onDone = capture3 as a_2?
                // From the expanded state, settle on the partially expanded anchor when it exists.
                if (sheetHost.d.g.getValue() as o2_2 == o2_2.Expanded) {
                    // Anchors are read only when the current value is Expanded.
                    val anchors = sheetHost.d.d()
                    val partiallyExpanded = o2_2.PartiallyExpanded
                    if (anchors.a.containsKey(partiallyExpanded)) {
                        // With a partially expanded anchor, two jobs go to ua.w_2.v: one built
                        // from animatable, one from sheetHost with 0. The early return means
                        // onDone is never attached on this path.
                        ua.w_2.v(scope, null, null, e0.v_2(animatable, null, 12), 3)
                        ua.w_2.v(scope, null, null, x0.u0_2(sheetHost, null, 0), 3)
                        return z_2.a
                    }
                }
                // Otherwise, for example when the state is not Expanded or no PartiallyExpanded
                // anchor exists, a single job built with 1 is passed, and onDone is wrapped in
                // z0_2 and attached through k on its result.
                ua.w_2.v(scope, null, null, x0.u0_2(sheetHost, null, 1), 3).k(z0_2(onDone, 1))
                z_2.a
            }
        }
    }
}
