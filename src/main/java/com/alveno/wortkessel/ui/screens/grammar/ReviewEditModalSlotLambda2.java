/*
 * Holds text, a flag, a dismiss callback, a state, a style, a long named duration and two ints. On
 * invoke it passes all eight, followed by the composer and change mask, to
 * GrammarReviewEditModalKt.a or ReviewEditModalKt.o.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import com.alveno.wortkessel.ui.screens.learn.modes.ReviewEditModalKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ReviewEditModalSlotLambda2 implements Function2 {
    // Picks which composable the invocation forwards to.
    public final int variant;
    public final String text;
    public final boolean flag;
    public final Function0 onDismiss;
    public final r1.o_2 state;
    public final e2.f_2 style;
    public final long duration;
    public final int first;
    public final int second;

    public ReviewEditModalSlotLambda2(String text, boolean flag, Function0 onDismiss, r1.o_2 state, e2.f_2 style, long duration, int first, int second, int variant) {
        this.variant = variant;
        this.text = text;
        this.flag = flag;
        this.onDismiss = onDismiss;
        this.state = state;
        this.style = style;
        this.duration = duration;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Variant 0 selects GrammarReviewEditModalKt.a and every other value selects
        // ReviewEditModalKt.o. Both get the same argument order, so their signatures must keep
        // matching.
        switch (this.variant) {
            case 0:
                return GrammarReviewEditModalKt.a(this.text, this.flag, this.onDismiss, this.state, this.style, this.duration, this.first, this.second, (b1.o_2)p1, (Integer)p2);
            default:
                return ReviewEditModalKt.o(this.text, this.flag, this.onDismiss, this.state, this.style, this.duration, this.first, this.second, (b1.o_2)p1, (Integer)p2);
        }
    }
}
