/*
 * A three-argument callable holding one captured object and a boolean, used in two ways depending
 * on branch. Branch 0 treats the object as a label and passes it, with enabled and the three
 * invoke arguments, to GrammarCardsKt.cardLabelContent. Any other branch treats it as an a_2,
 * builds or reuses a v0.c_2 from a color, the content and enabled, and returns the first argument
 * combined with it through v1.h_2.e. That path brackets its work between c0 and p(false).
 */
package com.alveno.wortkessel.ui.screens.grammar;

import c0.i2_2;

import ia.a_2;

public final class GrammarCardSlotLambda implements ia.f_2 {
    public final int branch;
    public final Object content;
    public final boolean enabled;

    public GrammarCardSlotLambda(int branch, Object content, boolean enabled) {
        this.branch = branch;
        this.content = content;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        switch (this.branch) {
            case 0 -> {
                String label = (String) this.content;
                i2_2 slotScope = (i2_2) first;
                b1.o_2 composer = (b1.o_2) second;
                int changed = (Integer) third;
                return GrammarCardsKt.cardLabelContent(label, this.enabled, slotScope, composer, changed);
            }
            default -> {
                a_2 content = (a_2) this.content;
                r1.o_2 modifier = (r1.o_2) first;
                b1.o_2 composer = (b1.o_2) second;
                boolean enabled = this.enabled;
                b1.q0_2 composerImpl = (b1.q0_2) composer;
                // This c0 call is paired with the p(false) just before the return; neither is
                // skipped on any path through this arm.
                composerImpl.c0(-196777734);
                long color = ((v0.b1_2) composerImpl.a(v0.c1_2.a)).a;
                // The non-short-circuit | makes f, g and h each run on every call, even after one
                // of them has already returned true.
                boolean invalid = composerImpl.f(color) | composerImpl.g(content) | composerImpl.h(enabled);
                Object remembered = composerImpl.Q();
                // A new v0.c_2 is built when any of the three inputs is reported changed, or when
                // Q() returns the b1.n_2.a marker; otherwise the earlier object is reused.
                if (invalid || remembered == b1.n_2.a) {
                    remembered = new v0.c_2(color, content, enabled);
                    composerImpl.m0(remembered);
                }

                r1.o_2 result = v1.h_2.e(modifier, (ia.c_2) remembered);
                composerImpl.p(false);
                return result;
            }
        }
    }
}
