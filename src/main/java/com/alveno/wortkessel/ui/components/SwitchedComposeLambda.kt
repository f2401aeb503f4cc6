/*
 * Turns one object into any of many three-argument callbacks: a kind number picks what invoke does
 * with two captured values and the three call arguments. Kinds 0 to 7 forward everything to
 * composable functions. Kind 8 picks a settling offset for a pager from fling velocity and the
 * current page fraction. Kinds 9 and 11 remember values in the composer's slot table: each reads
 * the next slot with Q, and when it finds the b1.n_2.a sentinel it creates the value and stores it
 * with m0. Because of that pattern, the order of the reads must stay the same on every pass. Kind
 * 10 resolves a typeface and sets it as a text span, and the else branch rebuilds scoped content.
 */
package com.alveno.wortkessel.ui.components

import android.graphics.Typeface
import android.text.Spannable

import androidx.compose.ui.input.pointer.PointerInputEventHandler

import app.dispatch.g_2
import app.dispatch.q1_2
import app.dispatch.q3_2
import app.dispatch.t2

import c0.i2_2
import c0.x0_2
import c0.z_2

import app.converters.g0_2

import com.alveno.wortkessel.core.model.ClipType
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.screens.debug.StudioShowcaseScreenKt
import com.alveno.wortkessel.ui.screens.dictionary.DictionaryScreenKt
import com.alveno.wortkessel.ui.screens.grammar.GrammarCardsKt
import com.alveno.wortkessel.ui.screens.grammar.GrammarSetCardKt
import com.alveno.wortkessel.ui.screens.grammar.GrammarSetTitleParts
import com.alveno.wortkessel.ui.screens.learn.games.GameAudio
import com.alveno.wortkessel.ui.screens.learn.session.WordIntroCardKt
import com.alveno.wortkessel.ui.screens.statistics.StatisticsScreenKt
import com.alveno.wortkessel.ui.screens.statistics.WordStats
import com.alveno.wortkessel.ui.theme.WortkesselColors

import g3.c0_2

import ia.e_2

import kotlin.math.abs
import kotlin.math.min

import o3.m_2

import u.v1_2

import y.n1_2

import z.k

import z6.a_2

/**
 * Callers must pair each kind with captures and arguments of the types its branch casts to, or
 * invoke throws.
 */
class SwitchedComposeLambda : ia.f_2 {

    @JvmField val kind: Int
    @JvmField val capture1: Any?
    @JvmField val capture0: Any?

    constructor(capture1: Word?, capture0: String?) {
        // Fixes kind 3. wordRowContent takes capture1, the Word, first and capture0 second.
        kind = 3
        this.capture1 = capture1
        this.capture0 = capture0
    }

    /**
     * Kind comes last and is not checked, so any unlisted kind runs the else branch.
     */
    constructor(capture0: Any?, capture1: Any?, kind: Int) {
        this.kind = kind
        this.capture0 = capture0
        this.capture1 = capture1
    }

    /**
     * The meaning of p0, p1 and p2 depends on kind. In kinds 0 to 7, p1 and p2 are forwarded as
     * the composer and an Int.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> WkDialogKt.invokeAlertHeader(capture0 as String?, capture1 as String?, p0 as z_2?, p1 as b1.o_2?, p2 as Int?)
            1 -> StudioShowcaseScreenKt.fieldsSectionContent(capture0 as List<*>?, capture1 as q1_2?, p0 as z_2?, p1 as b1.o_2?, p2 as Int?)
            2 -> DictionaryScreenKt.DictionarySkeletonPreview(capture0 as List<*>?, capture1 as List<*>?, p0 as e0.c_2?, p1 as b1.o_2?, p2 as Int?)
            3 -> GrammarCardsKt.wordRowContent(capture1 as Word?, capture0 as String?, p0 as i2_2?, p1 as b1.o_2?, p2 as Int?)
            4 -> GrammarSetCardKt.titlePartsFlowRowItem(capture0 as GrammarSetTitleParts?, capture1 as WortkesselColors?, p0 as x0_2?, p1 as b1.o_2?, p2 as Int?)
            5 -> WordIntroCardKt.WordClipButton(capture0 as Word?, capture1 as GameAudio?, p0 as ClipType?, p1 as b1.o_2?, p2 as Int?)
            6 -> StatisticsScreenKt.levelBar(capture0 as WordStats.Level?, capture1 as WortkesselColors?, p0 as c0.v_2?, p1 as b1.o_2?, p2 as Int?)
            7 -> StatisticsScreenKt.statesFlowRow(capture0 as List<*>?, capture1 as WortkesselColors?, p0 as x0_2?, p1 as b1.o_2?, p2 as Int?)
            8 -> {
                val pager = capture0 as g0.e0_2
                val layoutDirection = capture1 as m_2?
                val velocity = p0 as Float
                var lowerBound = p1 as Float
                val upperBound = p2 as Float
                // The starting direction comes from a_2.h0 on the pager and the velocity.
                var forward = a_2.h0(pager, velocity)
                val orientation = pager.k().e
                var direction = 0
                // Horizontal right-to-left layouts flip the direction.
                if (orientation != n1_2.Vertical && layoutDirection != m_2.Ltr) {
                    forward = !forward
                }
                val pageSize = pager.k().b
                val offsetInPages: Float
                // A zero page size gives an offset of 0 instead of a division by zero.
                if (pageSize == 0) {
                    offsetInPages = 0.0f
                } else {
                    offsetInPages = a_2.X(pager) / pageSize
                }
                // toInt truncates toward zero, so an offset of 2.7 gives 0.7 and an offset of -1.3
                // gives -0.3.
                val fraction = offsetInPages - offsetInPages.toInt()
                val density = pager.n
                // 0: below the velocity threshold, 1: positive, 2: negative.
                if (!(abs(velocity) < density.w(k.a))) {
                    direction = if (velocity > 0.0f) 1 else 2
                }
                // The slow case applies three rules in order. A fraction above 0.5 in magnitude
                // follows forward. Otherwise, an offset at or past the min-based ratio goes
                // against forward. Otherwise the smaller bound in magnitude wins: lower -40 with
                // upper 10 gives 10, and lower -5 with upper 30 keeps -5; a tie takes upper.
                if (direction == 0) {
                    val useUpper = if (abs(fraction) > 0.5f) {
                        forward
                    } else if (abs(offsetInPages) >= abs(min(pager.n.w(g0.h0_2.a), pager.m() / 2.0f) / pager.m())) {
                        !forward
                    } else {
                        !(abs(lowerBound) < abs(upperBound))
                    }
                    if (useUpper) {
                        lowerBound = upperBound
                    }
                } else if (direction != 1) {
                    if (direction != 2) {
                        lowerBound = 0.0f
                    }
                } else {
                    // A positive fling always takes upperBound, and a negative one keeps
                    // lowerBound.
                    lowerBound = upperBound
                }
                lowerBound
            }
            9 -> {
                // Builds a pointer-input modifier from a remembered scope, a remembered state and
                // a handler tied to source and the listener.
                val listener = capture0 as k0.l1_2?
                val source = capture1 as a0.l_2?
                val composer = p1 as b1.q0_2
                composer.c0(-102778667)
                // Remembered values live in the composer's slot table.
                var scopeSlot = composer.Q()
                // This sentinel marks a slot that has not yet been filled. A slot holding it is
                // filled with a new value exactly once.
                val empty: g_2 = b1.n_2.a
                if (scopeSlot === empty) {
                    scopeSlot = b1.v_2.p(composer)
                    composer.m0(scopeSlot)
                }
                val scope = scopeSlot as ua.u_2
                var stateSlot = composer.Q()
                if (stateSlot === empty) {
                    stateSlot = b1.v_2.A(null)
                    composer.m0(stateSlot)
                }
                val state = stateSlot as q1_2
                // The handler below is keyed on this result, so it is rebuilt whenever the result
                // changes.
                val updatedListener = b1.v_2.I(listener, composer)
                val sourceChanged = composer.g(source)
                var disposeSlot = composer.Q()
                // Rebuilt whenever source changes, so b1.v_2.c always receives a value made from
                // the current source.
                if (sourceChanged || disposeSlot === empty) {
                    disposeSlot = g3.a0_2(state, source, 3)
                    composer.m0(disposeSlot)
                }
                b1.v_2.c(source, disposeSlot as ia.c_2, composer)
                // Uses or rather than ||, so all three checks run on every pass and the slot reads
                // keep the same sequence.
                val changed = composer.i(scope) or composer.g(source) or composer.g(updatedListener)
                var handlerSlot = composer.Q()
                if (changed || handlerSlot === empty) {
                    handlerSlot = k0.p1_2(scope, state, source, updatedListener)
                    composer.m0(handlerSlot)
                }
                val handler = handlerSlot as PointerInputEventHandler
                val modifier = l2.l0_2.a(r1.l_2.a, source, handler)
                // Closes the group opened by c0 above. Each branch that calls c0 must reach this
                // before returning.
                composer.p(false)
                modifier
            }
            10 -> {
                val spannable = capture0 as Spannable
                val owner = capture1 as e0.i_2
                val style = p0 as g0_2
                val start = p1 as Int
                val end = p2 as Int
                // Missing style parts fall back: weight to g3.t_2.l, style to 0 and synthesis to
                // 65535.
                val fontFamily = style.f
                val weightOrNull = style.c
                val fontWeight = weightOrNull ?: g3.t_2.l
                val fontStyle = style.d?.a ?: 0
                val fontSynthesis = style.e?.a ?: 65535
                val resolver = owner.g as k3.c_2
                val resolved = (resolver.j as g3.k).b(fontFamily, fontWeight, fontStyle, fontSynthesis)
                val typeface: Typeface
                // A c0_2 result already carries its typeface in f. Any other result is wrapped
                // together with the previous resolver.o, stored back into o, and its typeface is
                // read from the wrapper.
                if (resolved !is c0_2) {
                    val previous = resolver.o
                    val holder = u6.t_2(resolved, previous)
                    resolver.o = holder
                    typeface = holder.i as Typeface
                } else {
                    typeface = resolved.f as Typeface
                }
                // The span covers start up to end with the resolved typeface.
                spannable.setSpan(f3.b_2(1, typeface), start, end, 33)
                u9.z_2.a
            }
            11 -> {
                // Drives an animatable from a remembered derived value and passes a reader of its
                // state to wrap, which produces the modifier.
                val source = capture0 as ia.a_2?
                val wrap = capture1 as ia.c_2
                val composer = p1 as b1.q0_2
                composer.c0(759876635)
                var derivedSlot = composer.Q()
                val empty: g_2 = b1.n_2.a
                if (derivedSlot === empty) {
                    derivedSlot = b1.v_2.s(source)
                    composer.m0(derivedSlot)
                }
                val derived = derivedSlot as q3_2
                var animatableSlot = composer.Q()
                if (animatableSlot === empty) {
                    // The starting value is read from the derived state only when the slot is
                    // first filled. Later changes reach the animatable through the effect below,
                    // not through this line.
                    val initial = x1.b_2((derived.getValue() as x1.b_2).a)
                    val converter: v1_2 = v0.f0_2.b
                    val limit = x1.b_2(v0.f0_2.c)
                    animatableSlot = u.c_2(initial, converter, limit, 8)
                    composer.m0(animatableSlot)
                }
                val animatable = animatableSlot as u.c_2
                val animatableChanged = composer.i(animatable)
                var effectSlot = composer.Q()
                if (animatableChanged || effectSlot === empty) {
                    effectSlot = t2(derived, animatable, null, 13)
                    composer.m0(effectSlot)
                }
                // The effect is passed with the constant u9.z_2.a as its key, so changes to that
                // key never restart it.
                b1.v_2.f(composer, effectSlot as e_2, u9.z_2.a)
                val animationState: u.k = animatable.c
                val stateChanged = composer.g(animationState)
                var readerSlot = composer.Q()
                if (stateChanged || readerSlot === empty) {
                    readerSlot = q5.r_2(animationState, 1)
                    composer.m0(readerSlot)
                }
                // wrap receives the remembered reader, and its result must be an r1.o_2.
                val modifier = wrap.invoke(readerSlot as ia.a_2) as r1.o_2
                composer.p(false)
                modifier
            }
            else -> {
                val content = capture0 as ia.c_2
                val target = capture1 as x.c_2?
                val composer = p1 as b1.o_2
                val flags = p2 as Int
                // With flags 16, bits 0x11 give 16, so changed is false and skipBit is 0. With
                // flags 17, changed is true and skipBit is 1. With flags 0, changed is true.
                val changed = (flags and 0x11) != 16
                val skipBit = flags and 1
                val impl = composer as b1.q0_2
                // Rebuilds the scope's content unless the composer skips this group.
                if (impl.T(skipBit, changed)) {
                    var scopeSlot = impl.Q()
                    if (scopeSlot === b1.n_2.a) {
                        scopeSlot = x.d_2()
                        impl.m0(scopeSlot)
                    }
                    val scope = scopeSlot as x.d_2
                    // Cleared before content runs so entries from an earlier pass do not pile up
                    // in the reused scope.
                    scope.a.clear()
                    content.invoke(scope)
                    scope.a(target, composer, 0)
                } else {
                    // Runs only when T returns false, so the content and target are not invoked on
                    // that pass.
                    impl.W()
                }
                u9.z_2.a
            }
        }
    }
}
