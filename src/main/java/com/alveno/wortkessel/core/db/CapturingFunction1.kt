/*
 * Implements a single Function1 whose kind field picks one of nine bodies, so several different
 * callbacks can share this one class. Each body casts the four captured values and the invocation
 * argument to fixed types, so a caller must supply values of exactly those types for its kind, or
 * invoke throws ClassCastException. Kinds 0 to 4 forward to named functions. The remaining bodies
 * run their steps inline and write results into captured Ref holders, which the creator reads
 * after the call.
 */
package com.alveno.wortkessel.core.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.GameType
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.screens.dictionary.onWordOpen
import com.alveno.wortkessel.ui.screens.learn.session.SessionFlowAction
import com.alveno.wortkessel.ui.screens.profile.onAvatarUriPicked
import com.alveno.wortkessel.ui.screens.sets.setsListContent
import com.alveno.wortkessel.ui.screens.settings.onGameTypeSelected
import kotlin.jvm.internal.Ref

/** One function object shared by several capturing lambdas; [kind] selects which body runs. */
class CapturingFunction1(
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
    @JvmField val captured4: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // Kinds 0 through 8 have their own branches, and any other value, including a negative
        // one, falls to the final else branch.
        return when (kind) {
            // Only this branch returns the delegate's own result; the other branches yield Unit or
            // whatever the forwarded function returns.
            0 -> ContentDao.getLocalizedWordByIdInDb(
                captured1 as String,
                captured2 as String,
                captured3 as Word,
                captured4 as ContentDao,
                value as SQLiteDatabase
            )
            1 -> onWordOpen(
                captured1 as ua.u_2,
                captured2 as b1.q1_2,
                captured3 as b1.q1_2,
                captured4 as AppContainer,
                value as Word
            )
            2 -> onAvatarUriPicked(
                captured1 as ua.u_2,
                captured2 as AppContainer,
                captured3 as Context,
                captured4 as b1.q1_2,
                value as Uri?
            )
            3 -> setsListContent(
                captured1 as List<*>,
                captured2 as (Any?) -> Any?,
                captured3 as b1.q1_2,
                captured4 as b1.q1_2,
                value as e0.r_2
            )
            4 -> onGameTypeSelected(
                captured1 as ua.u_2,
                captured2 as GameType,
                captured3 as AppContainer,
                captured4 as b1.q1_2,
                value as Boolean
            )
            // Kind 5 does work only when state.b() is true; in both cases it ends by calling
            // k0.c0_2().
            5 -> {
                val state = captured1 as k0.u0_2
                val inputService = captured2 as h3.y_2
                val fieldValue = captured3 as h3.x_2
                val options = captured4 as h3.k
                if (state.b()) {
                    val processor = state.d
                    val onValueChange = state.v
                    val onAction = state.w
                    // The ref is handed to the edit lambda while still empty and filled only after
                    // the session exists, so an edit callback fired before that assignment would
                    // see null.
                    val sessionRef = Ref.ObjectRef<h3.d0_2>()
                    val onEdit = DispatchLambda(processor, onValueChange, sessionRef, 15)
                    val platformService = inputService.a
                    platformService.f(fieldValue, options, onEdit, onAction)
                    val session = h3.d0_2(inputService, platformService)
                    // The same session object is stored in the input service's holder, the ref and
                    // state.e, so all three point at one instance.
                    inputService.b.set(session)
                    sessionRef.element = session
                    state.e = session
                }
                k0.c0_2()
            }
            6 -> {
                val handled = captured1 as Ref.BooleanRef
                val navigator = captured2 as s5.g_2
                val destination = captured3 as p5.w_2
                val args = captured4 as Bundle?
                val entry = value as p5.k
                // The flag is set before navigating, so after the call the creator can tell that
                // this callback actually ran.
                handled.element = true
                navigator.a(destination, args, entry, v9.r_2.f)
                Unit
            }
            // Kind 7 compares the current value with u.c_2.a(animatable, current.value). When they
            // differ, it writes the new value into both holders, calls scope.a() and sets the
            // clamped flag. In both paths, block receives the animatable.
            7 -> {
                val animatable = captured1 as u.c_2
                val endState = captured2 as u.k
                val block = captured3 as ((Any?) -> Any?)?
                val clamped = captured4 as Ref.BooleanRef
                val scope = value as u.i_2
                u.d_2.u(scope, animatable.c)
                val current = scope.e
                val clampedValue = u.c_2.a(animatable, current.value)
                if (clampedValue != current.value) {
                    animatable.c.g.value = clampedValue
                    endState.g.value = clampedValue
                    block?.invoke(animatable)
                    scope.a()
                    clamped.element = true
                } else {
                    block?.invoke(animatable)
                }
                Unit
            }
            8 -> {
                val overrideState = captured1 as b1.q1_2
                val transition = captured2 as u.f0_2
                val durationScale = captured3 as Ref.FloatRef
                val scope = captured4 as ua.u_2
                val frameTime = value as Long
                // A non-null override replaces frameTime only when computing elapsed time; the
                // restart below still records the real frameTime as the start.
                val playTimeOverride = overrideState.value as b1.q3_2?
                val lastFrameTime =
                    if (playTimeOverride != null) (playTimeOverride.value as Number).toLong() else frameTime
                val animations = transition.a
                // Long.MIN_VALUE marks that no start time has been recorded yet. A restart marks
                // every element with k, so the next pass resets each element's start offset l.
                if (transition.c == Long.MIN_VALUE || durationScale.element != u.d_2.o(scope.f())) {
                    transition.c = frameTime
                    val items = animations.f
                    val count = animations.h
                    for (index in 0 until count) {
                        (items[index] as u.d0_2).k = true
                    }
                    durationScale.element = u.d_2.o(scope.f())
                }
                val scale = durationScale.element
                // At scale zero, each element jumps to element.i.c and is marked for restart, and
                // the scaled-time division below is skipped.
                if (scale == 0f) {
                    val items = animations.f
                    val count = animations.h
                    for (index in 0 until count) {
                        val element = items[index] as u.d0_2
                        element.h.value = element.i.c
                        element.k = true
                    }
                } else {
                    // For example, lastFrameTime 1500, start 1000 and scale 2 give newTime 250.
                    val newTime = ((lastFrameTime - transition.c) / scale).toLong()
                    val items = animations.f
                    val count = animations.h
                    var allFinished = true
                    for (index in 0 until count) {
                        val element = items[index] as u.d0_2
                        // Elements whose j is already true are left untouched. Any element still
                        // unfinished keeps allFinished false, so transition.d ends up true.
                        if (!element.j) {
                            element.m.b.value = false
                            if (element.k) {
                                element.k = false
                                element.l = newTime
                            }
                            // Play time is measured from the element's own start: newTime 250 with
                            // l 100 gives 150.
                            val playTime = newTime - element.l
                            element.h.value = element.i.b(playTime)
                            element.j = element.i.g(playTime)
                        }
                        if (!element.j) {
                            allFinished = false
                        }
                    }
                    transition.d.value = !allFinished
                }
                Unit
            }
            else -> {
                val consumed = captured1 as Ref.FloatRef
                val behavior = captured2 as y.j1_2
                val scrollScope = captured3 as y.k2_2
                val onProgress = captured4 as SessionFlowAction
                val scope = value as u.i_2
                // Only the part not yet consumed is used: a value of 30 with 10 already consumed
                // gives a diff of 20.
                val diff = (scope.e.value as Number).toFloat() - consumed.element
                if (!y.k1_2.a(diff)) {
                    // If the remainder after behavior.e is rejected, scope.a() runs and the branch
                    // returns early, skipping both the consumed update and onProgress.
                    if (!y.k1_2.a(diff - behavior.e(scrollScope, diff))) {
                        scope.a()
                        return Unit
                    }
                    // Consumed grows by the whole diff, not by the amount behavior.e returned.
                    consumed.element += diff
                }
                // A true result from onProgress also calls scope.a().
                if (onProgress.invoke(consumed.element) as Boolean) {
                    scope.a()
                }
                Unit
            }
        }
    }
}
