/*
 * Carries six q1_2 states and on invoke passes them, in a fixed order, to either the filter-clear
 * or the filter-apply handler, depending on kind.
 */
package com.alveno.wortkessel.ui.screens.dictionary;

import app.dispatch.q1_2;

import ia.a_2;

public final class DictionaryDeferredLambda implements a_2 {
    public final int kind;
    public final q1_2 firstState;
    public final q1_2 secondState;
    public final q1_2 thirdState;
    public final q1_2 fourthState;
    public final q1_2 fifthState;
    public final q1_2 sixthState;

    public DictionaryDeferredLambda(q1_2 firstState, q1_2 secondState, q1_2 thirdState, q1_2 fourthState,
            q1_2 fifthState, q1_2 sixthState, int kind) {
        this.kind = kind;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 clears; every other kind, not just 1, applies. The positional order of the
        // six states must suit both handlers, because they receive them identically.
        switch (kind) {
            case 0:
                return DictionaryScreenKt.onFilterClear(firstState, secondState, thirdState, fourthState, fifthState, sixthState);
            default:
                return DictionaryScreenKt.onFilterApply(firstState, secondState, thirdState, fourthState, fifthState, sixthState);
        }
    }
}
