/*
 * Captures a word together with the app container, a scope, a q3_2 state and a callback, and on
 * invoke forwards all five to one of four handlers picked by kind.
 */
package com.alveno.wortkessel.ui.screens.dictionary;

import app.dispatch.q3_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.screens.learn.modes.CardActionsKt;

import ia.a_2;

import ia.c_2;

import ua.u_2;

public final class DictionaryCardLambda implements a_2 {
    public final int kind;
    public final q3_2 state;
    public final u_2 scope;
    public final AppContainer container;
    public final Word word;
    public final c_2 callback;

    public DictionaryCardLambda(q3_2 state, u_2 scope, AppContainer container, Word word, c_2 callback, int kind) {
        this.kind = kind;
        this.state = state;
        this.scope = scope;
        this.container = container;
        this.word = word;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 go to dictionary-screen handlers. Kind 2 and every other value go to
        // review toggles in the card actions, with the default covering 3 and any out-of-range
        // kind.
        switch (kind) {
            case 0:
                return DictionaryScreenKt.onWordRowTap(state, scope, container, word, callback);
            case 1:
                return DictionaryScreenKt.onWordMenuAction(state, scope, container, word, callback);
            case 2:
                return CardActionsKt.toggleSelectedReview(state, scope, container, word, callback);
            default:
                return CardActionsKt.togglePartizipReview(state, scope, container, word, callback);
        }
    }

    /**
     * Reordered parameter list that stores the same six fields; kind is still the last argument.
     */
    public DictionaryCardLambda(u_2 scope, Word word, AppContainer container, q3_2 state, c_2 callback, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.word = word;
        this.container = container;
        this.state = state;
        this.callback = callback;
    }
}
