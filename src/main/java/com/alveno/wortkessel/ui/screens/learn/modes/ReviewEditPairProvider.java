/*
 * Holds an action and two states for closing the review-edit modal: id 0 calls closeModal and any
 * other id calls closeModalFromHeader, both with the same three values.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.MutableState;

import functions.Clock;

public final class ReviewEditPairProvider implements Clock {
    // Picks the branch of invoke() to run.
    public final int id;
    public final Clock action;
    public final MutableState firstState;
    public final MutableState secondState;

    @Override // functions.Clock
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return ReviewEditModalKt.closeModal(this.action, this.firstState, this.secondState);
            default:
                return ReviewEditModalKt.closeModalFromHeader(this.action, this.firstState, this.secondState);
        }
    }

    /**
     * The id comes last; the states are passed on in the stored order, so swapping them swaps
     * their roles in the called function.
     */
    public ReviewEditPairProvider(Clock clock, MutableState mutableState, MutableState mutableState2, int i) {
        this.id = i;
        this.action = clock;
        this.firstState = mutableState;
        this.secondState = mutableState2;
    }
}
