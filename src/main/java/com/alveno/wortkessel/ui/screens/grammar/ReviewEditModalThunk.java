/*
 * A no-argument callback holding a content function, an enabled flag and a q1_2 state. It passes
 * them to GrammarReviewEditModalKt.e for variant 0 and to ReviewEditModalKt.j otherwise, returning
 * the result.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import app.dispatch.q1_2;

import com.alveno.wortkessel.ui.screens.learn.modes.ReviewEditModalKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ReviewEditModalThunk implements Function0 {
    // Picks which function the invocation forwards to.
    public final int variant;
    public final Function2 content;
    public final boolean enabled;
    public final q1_2 state;

    public ReviewEditModalThunk(Function2 content, boolean enabled, q1_2 state, int variant) {
        this.variant = variant;
        this.content = content;
        this.enabled = enabled;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Any nonzero variant takes the second route.
        switch (this.variant) {
            case 0:
                return GrammarReviewEditModalKt.e(this.content, this.enabled, this.state);
            default:
                return ReviewEditModalKt.j(this.content, this.enabled, this.state);
        }
    }
}
