/*
 * Runs one of six behaviors chosen by kind, using up to five captured values and the single call
 * argument, each cast to the type its branch expects, so a wrong pairing throws
 * ClassCastException. Kind 0 forwards a Boolean to onGameAnswer, kind 1 rebuilds a value on its
 * first capture, and kind 2 draws a snapped vertical line on a canvas. Kind 3 passes an entry and
 * its slice of back handlers to an orchestrator, kind 4 copies captures onto the argument, and any
 * other kind updates state from a Float.
 */
package com.alveno.wortkessel.ui.screens.learn.session

import android.os.Bundle

import app.dispatch.q1_2

import b7.b_2

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.db.DispatchLambda
import com.alveno.wortkessel.core.model.GameType
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.data.SessionStore

import g.h_2

import h3.q_2
import h3.x_2

import k0.g1_2
import k0.u0_2

import kotlin.jvm.internal.r_2
import kotlin.jvm.internal.t_2
import kotlin.jvm.internal.v_2
import kotlin.math.floor
import kotlin.math.round

import p5.k

import r2.h0_2

import s2.j1_2
import s2.p2_2

import y.f1_2
import y.k1_2
import y.m2_2

import y1.a0_2
import y1.s0_2

// Shared body for several single-argument lambdas; kind selects which one runs.
class SessionFlowAction(
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
    @JvmField val captured4: Any?,
    @JvmField val captured5: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> onGameAnswer(
            captured1 as SessionStore,
            captured2 as ua.u_2,
            captured3 as AppContainer,
            captured4 as Word,
            captured5 as GameType,
            p1 as Boolean,
        )
        1 -> {
            val drawCursorHandle = captured1 as e.a_2
            val cursorBrush = captured2 as h_2
            val cursorColor = captured3 as String
            val cursorSize = captured4 as h.a_2
            val cursorOffset = captured5 as q1_2
            drawCursorHandle.a = cursorBrush.c(cursorColor, cursorSize, b_2(1, cursorOffset))
            e.b_2(0, drawCursorHandle)
        }
        2 -> {
            val scrollState = captured1 as t0.h_2
            val textStyleMerge = captured2 as q_2
            val direction = captured3 as x_2
            val group = captured4 as u0_2
            val textStyleMerge2 = captured5 as s0_2
            val topStart = p1 as h0_2
            topStart.a()
            val canvasScope = topStart.f
            val scrollH = scrollState.c.h()
            // Nothing is drawn when scrollH is exactly zero, but the branch still returns Unit.
            if (scrollH != 0f) {
                val b3 = direction.b
                val inputIdx = textStyleMerge.q((b3 shr 32).toInt())
                // A missing layout result falls back to a zero rect, so the line is placed from
                // the origin.
                val tl = group.d()?.a?.c(inputIdx) ?: x1.c_2(0f, 0f, 0f, 0f)
                // The stroke width is floored to whole pixels and never drops below 1.
                val dotSize = floor(topStart.w(g1_2.a)).coerceAtLeast(1f)
                // Vertical line at the rect's left edge, kept inside the canvas and snapped to whole or half pixels.
                val arrowElementAngle = dotSize / 2
                val angle = tl.a + arrowElementAngle
                val offset = Float.fromBits((canvasScope.d() shr 32).toInt()) - arrowElementAngle
                // With dotSize 3, tl.a 10 and width 100, half is 1.5 and x is 11.5, which stays
                // inside [1.5, 98.5]; 3 is odd, so it becomes floor 11 + 0.5 = 11.5. On a canvas
                // narrower than dotSize, the lower bound is applied last and wins.
                val coerceIn = angle.coerceAtMost(offset).coerceAtLeast(arrowElementAngle)
                val adjustedXStep = if (dotSize.toInt() % 2 == 1) {
                    floor(coerceIn) + 0.5f
                } else {
                    round(coerceIn)
                }
                val adjustedEndX = tl.b
                // The start point packs x's raw float bits into the high 32 bits and tl.b into the
                // low 32 bits. The end point below uses tl.d, so the line runs vertically from
                // tl.b to tl.d.
                val m = (adjustedXStep.toRawBits().toLong() shl 32) or
                    (adjustedEndX.toRawBits().toLong() and 4294967295L)
                val d2 = tl.d
                val endPoint = (adjustedXStep.toRawBits().toLong() shl 32) or
                    (d2.toRawBits().toLong() and 4294967295L)
                val canvas = canvasScope.f.c
                // The paint is created once and cached on canvasScope.i, so later calls reuse and
                // retune it.
                var paint = canvasScope.i
                if (paint == null) {
                    paint = a0_2.g()
                    paint.l(1)
                    canvasScope.i = paint
                }
                val frameworkPaint = paint.a
                textStyleMerge2.a(scrollH, canvasScope.d(), paint)
                // Each setting below is written only when it differs from the paint's current
                // state, which avoids redundant writes on every call.
                if (paint.d != null) {
                    paint.f(null)
                }
                if (paint.b != 3) {
                    paint.d(3)
                }
                if (frameworkPaint.strokeWidth != dotSize) {
                    paint.k(dotSize)
                }
                if (frameworkPaint.strokeMiter != 4f) {
                    frameworkPaint.strokeMiter = 4f
                }
                if (paint.a() != 0) {
                    paint.i(0)
                }
                if (paint.b() != 0) {
                    paint.j(0)
                }
                if (!frameworkPaint.isFilterBitmap) {
                    paint.g(1)
                }
                canvas.o(m, endPoint, paint)
            }
            Unit
        }
        3 -> {
            val isNavigationAction = captured1 as r_2
            val backNavHandlersRef = captured2 as ArrayList<k>
            val navEntryIndexRef = captured3 as t_2
            val orchestrator = captured4 as s5.g_2
            val saved = captured5 as Bundle
            val ctx = p1 as k
            // The flag is set even when ctx is not found in the list.
            isNavigationAction.f = true
            val i3 = backNavHandlersRef.indexOf(ctx)
            // Example: for the list [A, B, C, D] with stored index 1 and ctx C at position 2, the
            // slice is [B, C] and the index becomes 3, so the next call starts after C. indexOf
            // takes the first match when there are duplicates. subList throws if the stored index
            // is greater than end.
            val backHandlers: List<k> = if (i3 != -1) {
                val end = i3 + 1
                val handlers = backNavHandlersRef.subList(navEntryIndexRef.f, end)
                navEntryIndexRef.f = end
                handlers
            } else {
                emptyList()
            }
            orchestrator.a(ctx.g, saved, ctx, backHandlers)
            Unit
        }
        4 -> {
            val value = captured1 as x_2
            val initializer = captured2 as t0.b_2
            val monitor = captured3 as h3.k
            val lockFactory = captured4 as DispatchLambda
            val onScreenLock = captured5 as ia.c_2
            val screenLockRef = p1 as t0.t_2
            val screenLockProvider = initializer.a
            screenLockRef.h = value
            screenLockRef.i = monitor
            screenLockRef.c = lockFactory
            screenLockRef.d = onScreenLock
            // A null provider sets e, f and g to null instead of keeping their earlier values.
            screenLockRef.e = screenLockProvider?.u
            screenLockRef.f = screenLockProvider?.v
            screenLockRef.g = screenLockProvider?.let { r2.l_2.h(it, j1_2.t) as p2_2 }
            Unit
        }
        else -> {
            val state = captured1 as y.j1_2
            val scope = captured2 as v_2
            val f = captured3 as kotlin.jvm.internal.s_2
            val animValue = captured4 as m2_2
            val continueCondition = captured5 as r_2
            val it = p1 as Float
            val g = y.j1_2.g(state.g)
            // When g is null, no state changes and false is returned.
            if (g != null) {
                val clone = state.e
                val noValueShared = g.b
                // The high and low 32 bits of g.a are split into two floats, and each is applied
                // with g.b to clone.g and clone.h.
                val clamped = g.a
                (clone.g as m2.d_2).a(Float.fromBits((clamped shr 32).toInt()), noValueShared)
                (clone.h as m2.d_2).a(Float.fromBits((clamped and 4294967295L).toInt()), noValueShared)
                val mergedX = (scope.f as f1_2).a(g)
                // The merged value is written back to scope.f, so it builds up over successive
                // calls.
                scope.f = mergedX
                val v1 = animValue.i(animValue.e(mergedX.a))
                f.f = v1
                // continueCondition.f depends on the gap between the new value and the argument
                // it.
                continueCondition.f = !k1_2.a(v1 - it)
            }
            // Returns, as a boxed Boolean, whether an update happened.
            g != null
        }
    }
}
