/*
 * Holds the Home screen's navigation actions, a scope, a card slot, the app container and two
 * state holders, and passes all six to one HomeScreenKt function when invoked. The function is
 * fixed by kind at construction, so one class can serve both the flashcards action and the
 * training action.
 */
package com.alveno.wortkessel.ui.screens.home;

import app.dispatch.q1_2;
import app.dispatch.q3_2;

import com.alveno.wortkessel.AppContainer;

import ua.u_2;

// No-argument callback over the Home screen state; kind selects the action.
public final class HomeContentCallback implements ia.a_2 {
    /**
     * Only 0 has its own meaning; every other value, negative ones included, runs startTraining.
     */
    public final int kind;
    public final HomeNavActions actions;
    public final u_2 scope;
    public final q1_2 cardSlot;
    public final AppContainer container;
    public final q3_2 firstState;
    public final q3_2 secondState;

    public HomeContentCallback(HomeNavActions actions, u_2 scope, q1_2 cardSlot, AppContainer container, q3_2 firstState, q3_2 secondState, int kind) {
        this.kind = kind;
        this.actions = actions;
        this.scope = scope;
        this.cardSlot = cardSlot;
        this.container = container;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        // Each field is read once into a local, so invoke passes the same values whichever branch
        // runs.
        int kind = this.kind;
        q3_2 firstState = this.firstState;
        q3_2 secondState = this.secondState;
        HomeNavActions actions = this.actions;
        u_2 scope = this.scope;
        q1_2 cardSlot = this.cardSlot;
        AppContainer container = this.container;
        // Both calls take the same six arguments in the same order, so changing a parameter order
        // in HomeScreenKt means changing both calls.
        switch (kind) {
            case 0:
                return HomeScreenKt.openFlashcards(actions, scope, cardSlot, container, firstState, secondState);
            default:
                return HomeScreenKt.startTraining(actions, scope, cardSlot, container, firstState, secondState);
        }
    }
}
