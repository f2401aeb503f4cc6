/*
 * A no-argument callback that holds a flag, a list and a q1_2 state and, on invoke, passes the
 * three unchanged to a function in the grammar review edit modal, the dictionary pick screen or
 * the review edit modal, chosen by variant.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import app.dispatch.q1_2;

import com.alveno.wortkessel.ui.screens.learn.modes.DictionaryPickScreenKt;
import com.alveno.wortkessel.ui.screens.learn.modes.ReviewEditModalKt;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class DictionaryPickLambda implements Function0 {
    // Picks which function the invocation forwards to.
    public final int variant;
    public final boolean flag;
    public final List items;
    public final q1_2 state;

    public DictionaryPickLambda(boolean flag, List items, q1_2 state, int variant) {
        this.variant = variant;
        this.flag = flag;
        this.items = items;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // 0 maps to GrammarReviewEditModalKt.j and 1 to DictionaryPickScreenKt.v; every other
        // value goes to ReviewEditModalKt.d, so an out-of-range variant lands on the last one.
        switch (this.variant) {
            case 0:
                return GrammarReviewEditModalKt.j(this.flag, this.items, this.state);
            case 1:
                return DictionaryPickScreenKt.v(this.flag, this.items, this.state);
            default:
                return ReviewEditModalKt.d(this.flag, this.items, this.state);
        }
    }
}
