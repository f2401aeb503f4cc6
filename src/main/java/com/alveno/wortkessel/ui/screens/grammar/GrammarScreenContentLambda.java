/*
 * Holds up to four values and, when invoked with a scope or modifier, a composer and a change
 * mask, sends them to one of eight bodies picked by variant. These are grammar cards,
 * PartizipCardsScreenKt, TypeWordKt, LidScreenKt, onboarding, settings, a modifier built from text
 * state, and a labelled item. The four slots are untyped Objects, so each case casts them to the
 * types its target expects. A constructor and variant that disagree therefore fail with
 * ClassCastException at invoke, not at construction.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import android.content.Context;

import app.dispatch.q1_2;
import app.dispatch.q3_2;

import c0.i2_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.engine.SelectedWordExample;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.screens.learn.games.TypeWordKt;
import com.alveno.wortkessel.ui.screens.lid.LidScreenKt;
import com.alveno.wortkessel.ui.screens.onboarding.OnboardingFinishScreensKt;
import com.alveno.wortkessel.ui.screens.settings.SettingsScreenKt;
import com.alveno.wortkessel.ui.theme.WortkesselColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

import s2.s2_2;
import s2.w1_2;

public final class GrammarScreenContentLambda implements Function3 {
    // Picks which composable the invocation forwards to.
    public final int variant;
    /**
     * Which type each slot holds depends only on the case that reads it.
     */
    public final Object first;
    public final Object third;
    public final Object second;
    public final Object fourth;

    /**
     * Fixes variant 7, which the switch reaches through its default branch: a label function, a
     * tooltip scope, content and a click handler.
     */
    public GrammarScreenContentLambda(Function2 first, x.d_2 third, Function3 second, Function0 fourth) {
        this.variant = 7;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
    }

    /**
     * General form for variants 0 to 6. Field third takes the second parameter and field second
     * takes the third, and the caller must pass objects that match the casts of the chosen case.
     */
    public GrammarScreenContentLambda(Object first, Object third, Object second, Object fourth, int variant) {
        this.variant = variant;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
    }

    /**
     * Fixes variant 3, for LidScreenKt.k; unlike the general constructor, the second parameter
     * goes to second and the third to third.
     */
    public GrammarScreenContentLambda(e2.f_2 first, WortkesselColors second, String third, String fourth) {
        this.variant = 3;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int variant = this.variant;
        switch (variant) {
            case 0:
                return GrammarCardsKt.n((Word)this.first, (String)this.third, (SelectedWordExample)this.second, (Function1)this.fourth, (c0.z_2)p1, (b1.o_2)p2, (Integer)p3);
            case 1:
                return PartizipCardsScreenKt.e((Word)this.first, (ua.u_2)this.third, (GrammarDeps)this.second, (q3_2)this.fourth, (i2_2)p1, (b1.o_2)p2, (Integer)p3);
            case 2:
                return TypeWordKt.a((WortkesselColors)this.first, (String)this.third, (c3.o0_2)this.second, (q1_2)this.fourth, (Function2)p1, (b1.o_2)p2, (Integer)p3);
            case 3:
                return LidScreenKt.k((e2.f_2)this.first, (WortkesselColors)this.second, (String)this.third, (String)this.fourth, (i2_2)p1, (b1.o_2)p2, (Integer)p3);
            case 4:
                return OnboardingFinishScreensKt.i((ua.u_2)this.first, (AppContainer)this.third, (Context)this.second, (p5.b0_2)this.fourth, (c0.z_2)p1, (b1.o_2)p2, (Integer)p3);
            case 5:
                return SettingsScreenKt.s((ua.u_2)this.first, (AppContainer)this.third, (q3_2)this.second, (q1_2)this.fourth, (c0.z_2)p1, (b1.o_2)p2, (Integer)p3);
            case 6: {
                // Produces a modifier instead of drawing. range is the long from textValue.b, used
                // both in the condition and as the range given to b1.v_2.g.
                y1.s0_2 color = (y1.s0_2)this.first;
                k0.u0_2 settings = (k0.u0_2)this.third;
                h3.x_2 textValue = (h3.x_2)this.second;
                long range = textValue.b;
                h3.q_2 density = (h3.q_2)this.fourth;
                r1.o_2 modifier = (r1.o_2)p1;
                b1.o_2 composer = (b1.o_2)p2;
                ((Integer)p3).getClass();
                b1.q0_2 composerImpl = (b1.q0_2)composer;
                // Each c0 opened in this case is closed by a p(false) on every path, one inside
                // each branch plus the outer one at the end; keep them paired when changing the
                // flow.
                composerImpl.c0(-84507373);
                boolean active = (Boolean)composerImpl.a(s2.j1_2.x);
                boolean activeChanged = composerImpl.h(active);
                // The stored slot value is reused unless active changed or the slot still holds
                // the b1.n_2.a marker; in that case a new t0.h_2 is built from active and stored
                // with m0.
                Object remembered = composerImpl.Q();
                Object empty = b1.n_2.a;
                if (activeChanged || remembered == empty) {
                    remembered = new t0.h_2(active);
                    composerImpl.m0(remembered);
                }

                t0.h_2 rememberedState = (t0.h_2)remembered;
                // 16L is the value of an unset colour.
                int hasColor = color.a == 16L ? 0 : 1;
                r1.o_2 result;
                // All four must hold: the value read through s2.j1_2.u, settings.b(),
                // c3.n0_2.c(range) and a set colour. If any fails, the else branch returns
                // r1.l_2.a and the incoming modifier is not used.
                if ((Boolean)((w1_2)(s2_2)composerImpl.a(s2.j1_2.u)).a.getValue() && settings.b() && c3.n0_2.c(range) && hasColor != 0) {
                    composerImpl.c0(-707487962);
                    c3.g_2 text = textValue.a;
                    c3.n0_2 rangeValue = new c3.n0_2(range);
                    // The effect object is rebuilt only when rememberedState differs from the
                    // stored one, and is then handed to b1.v_2.g with the text and range.
                    boolean stateChanged = composerImpl.i(rememberedState);
                    Object effect = composerImpl.Q();
                    if (stateChanged || effect == empty) {
                        effect = new e0.v_2(rememberedState, null, 3);
                        composerImpl.m0(effect);
                    }

                    b1.v_2.g(text, rangeValue, (Function2)effect, composerImpl);
                    // Uses | rather than || so all five comparisons run on every pass. The action
                    // is rebuilt if any of the state, density, textValue, settings or color
                    // changed.
                    boolean changedState = composerImpl.i(rememberedState);
                    boolean changedDensity = changedState | composerImpl.i(density);
                    boolean changedValue = changedDensity | composerImpl.g(textValue);
                    boolean changedSettings = changedValue | composerImpl.i(settings);
                    boolean anyChanged = changedSettings | composerImpl.g(color);
                    Object action = composerImpl.Q();
                    if (anyChanged || action == empty) {
                        action = new com.alveno.wortkessel.ui.screens.learn.session.SessionFlowAction(rememberedState, density, textValue, settings, color, 2);
                        composerImpl.m0(action);
                    }

                    // Wraps the incoming modifier with the cached action.
                    result = v1.h_2.f(modifier, (Function1)action);
                    composerImpl.p(false);
                } else {
                    composerImpl.c0(-705473241);
                    composerImpl.p(false);
                    result = r1.l_2.a;
                }

                composerImpl.p(false);
                return result;
            }
            default: {
                Function2 label = (Function2)this.first;
                x.d_2 tooltipScope = (x.d_2)this.third;
                Function3 content = (Function3)this.second;
                Function0 onClick = (Function0)this.fourth;
                x.c_2 scope = (x.c_2)p1;
                b1.o_2 composer = (b1.o_2)p2;
                int changed = (Integer)p3;
                // When neither bit 2 nor bit 4 is set yet, the scope comparison sets one of them:
                // 4 if g reports a change, 2 otherwise.
                if ((changed & 6) == 0) {
                    changed |= ((b1.q0_2)composer).g(scope) ? 4 : 2;
                }

                // shouldRun is false only when bits 1, 2 and 16 read exactly 2 and 16. Example:
                // changed 0 becomes 4 or 2, which masks to 4 or 2, so shouldRun is true; changed
                // 18 masks to 18, so shouldRun is false. T then decides using this result and bit
                // 1, and W runs when T returns false.
                boolean shouldRun = (changed & 19) != 18;
                int forced = changed & 1;
                b1.q0_2 composerImpl = (b1.q0_2)composer;
                if (composerImpl.T(forced, shouldRun)) {
                    String labelText = (String)label.invoke(composer, 0);
                    // A blank label is reported through b0.a_2.c; the item is built only if that
                    // call returns.
                    if (StringsKt.isBlank(labelText)) {
                        b0.a_2.c("Label must not be blank");
                    }

                    // Calling getClass only dereferences tooltipScope, so a null scope fails here;
                    // it is not used otherwise.
                    tooltipScope.getClass();
                    Boolean selected = true;
                    // Shifts mask bits 1 to 3 up to bits 10 to 12 and keeps only those: changed 4
                    // gives 2048, and changed 2 gives 1024.
                    Integer flags = 7168 & (changed << 9);
                    x.b_2.a.d(labelText, selected, scope, content, onClick, composer, flags);
                } else {
                    composerImpl.W();
                }

                return Unit.INSTANCE;
            }
        }
    }
}
