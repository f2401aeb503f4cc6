/*
 * A two-argument callable with five captured values that either forwards them to a rendering
 * function or performs an inline layout step itself. Branch 0 calls
 * GrammarCardShellKt.drawCardContents and branch 1 calls
 * SettingsScreenKt.recomposeSettingsSection. Any other branch uses scope as a modifier and runs a
 * fixed sequence on a b1.q0_2: a check gate, a lookup-or-create step, node creation, five property
 * writes, two child calls and a closing p(true). The order of these calls is part of the contract
 * with the object they are made on.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import app.dispatch.g2_2;
import app.dispatch.q1_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.screens.settings.SettingsScreenKt;

import ia.a_2;

public final class GrammarCardComposeLambda implements ia.e_2 {
    public final int branch;
    /**
     * Its type depends on branch: j0.d_2 in branch 0, ua.u_2 in branch 1, and r1.o_2 in the
     * default arm.
     */
    public final Object scope;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public GrammarCardComposeLambda(Object scope, Object first, Object second, Object third, Object fourth, int branch) {
        this.branch = branch;
        this.scope = scope;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        return switch (this.branch) {
            case 0 -> {
                j0.d_2 cardScope = (j0.d_2) this.scope;
                ia.f_2 header = (ia.f_2) this.first;
                ia.f_2 body = (ia.f_2) this.second;
                Word word = (Word) this.third;
                String text = (String) this.fourth;
                b1.o_2 composer = (b1.o_2) composerArg;
                int changed = (Integer) changedArg;
                yield GrammarCardShellKt.drawCardContents(cardScope, header, body, word, text, composer, changed);
            }
            case 1 -> {
                ua.u_2 coroutineScope = (ua.u_2) this.scope;
                AppContainer container = (AppContainer) this.first;
                q1_2 firstState = (q1_2) this.second;
                q1_2 secondState = (q1_2) this.third;
                q1_2 thirdState = (q1_2) this.fourth;
                b1.o_2 composer = (b1.o_2) composerArg;
                int changed = (Integer) changedArg;
                yield SettingsScreenKt.recomposeSettingsSection(coroutineScope, container, firstState, secondState, thirdState, composer, changed);
            }
            default -> {
                r1.o_2 modifier = (r1.o_2) this.scope;
                q1_2 state = (q1_2) this.first;
                l1.e_2 composableBlock = (l1.e_2) this.second;
                r0.c_2 content = (r0.c_2) this.third;
                a_2 action = (a_2) this.fourth;
                b1.o_2 composer = (b1.o_2) composerArg;
                int flags = (Integer) changedArg;
                // Only the low two bits of the flag word are tested here; for example, flags 2
                // gives (2 & 3) = 2, so shouldCompose is false, while flags 0 or 3 give true.
                boolean shouldCompose = (flags & 3) != 2;
                b1.q0_2 composerImpl = (b1.q0_2) composer;
                // If T returns false, the whole body is skipped and only W() runs, so no node is
                // emitted and neither child block is invoked.
                if (composerImpl.T(flags & 1, shouldCompose)) {
                    // When Q() returns the b1.n_2.a marker, a new p0.p_2 wrapping state is built
                    // and handed to m0; otherwise the object Q() returned is reused and cast to
                    // ia.c_2 below.
                    Object remembered = composerImpl.Q();
                    if (remembered == b1.n_2.a) {
                        remembered = new p0.p_2(0, state);
                        composerImpl.m0(remembered);
                    }

                    // Inlined box layout: emit the node, then apply policy, locals, key hash and modifier.
                    r1.o_2 innerModifier = p2.x_2.m(modifier, (ia.c_2) remembered);
                    p2.p0_2 measurePolicy = c0.o_2.d(r1.b_2.f, true);
                    // Long.hashCode folds the 64-bit value into an int as (int)(v ^ (v >>> 32));
                    // for example, 0x0000000100000002L becomes 3.
                    int compositeKeyHash = Long.hashCode(composerImpl.T);
                    g2_2 localMap = composerImpl.l();
                    r1.o_2 materializedModifier = r1.a_2.c(composer, innerModifier);
                    r2.f_2 nodeFactory = r2.g_2.b;
                    composerImpl.f0();
                    // The flag S selects between k(nodeFactory) and p0(); exactly one of the two
                    // runs after f0() and before the property writes.
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.p0();
                    }

                    b1.v_2.K(composer, r2.g_2.f, measurePolicy);
                    b1.v_2.K(composer, r2.g_2.e, localMap);
                    b1.v_2.K(composer, r2.g_2.g, compositeKeyHash);
                    b1.v_2.G(composer, r2.g_2.h);
                    b1.v_2.K(composer, r2.g_2.d, materializedModifier);
                    // Both child blocks run after the node's properties are written and before
                    // p(true) closes it; the constants 0 and 6 are passed as their flag arguments
                    // regardless of the incoming flags.
                    composableBlock.invoke(composer, 0);
                    content.b(action, composer, 6);
                    composerImpl.p(true);
                } else {
                    composerImpl.W();
                }

                // Both the skipped and the full path yield the same u9.z_2.a value, so callers get
                // no sign of which path ran.
                yield u9.z_2.a;
            }
        };
    }
}
