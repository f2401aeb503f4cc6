/*
 * No-argument callback for one word card that calls toggleSelected for variant 0 or toggleBookmark
 * otherwise, passing the captured state, scope, deps, Word and action callback.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import app.dispatch.q3_2;

import com.alveno.wortkessel.core.model.Word;

import ia.a_2;

public final class WordCardActionLambda implements a_2 {

    public final int variant;
    public final q3_2 complexState;
    public final ua.u_2 scope;
    public final GrammarDeps deps;
    public final Word word;
    public final ia.c_2 action;

    public WordCardActionLambda(q3_2 complexState, ua.u_2 scope, GrammarDeps deps, Word word, ia.c_2 action, int variant) {
        this.variant = variant;
        this.complexState = complexState;
        this.scope = scope;
        this.deps = deps;
        this.word = word;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Both handlers receive identical arguments, so only the variant decides the effect.
        switch (variant) {
            case 0:
                return GrammarCardActionsKt.toggleSelected(complexState, scope, deps, word, action);
            default:
                return GrammarCardActionsKt.toggleBookmark(complexState, scope, deps, word, action);
        }
    }
}
