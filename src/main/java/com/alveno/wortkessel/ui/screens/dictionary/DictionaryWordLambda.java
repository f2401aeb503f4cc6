/*
 * Captures a word with the container, a scope and three q1_2 states, and on invoke sends them to
 * the dictionary's long-press or tap handler. Kind is never passed in; it is fixed by which
 * constructor is used.
 */
package com.alveno.wortkessel.ui.screens.dictionary;

import app.dispatch.q1_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.Word;

import ia.a_2;

import ua.u_2;

public final class DictionaryWordLambda implements a_2 {
    public final int kind;
    public final Word word;
    public final q1_2 firstState;
    public final u_2 scope;
    public final AppContainer container;
    public final q1_2 secondState;
    public final q1_2 thirdState;

    public DictionaryWordLambda(Word word, q1_2 firstState, u_2 scope, AppContainer container, q1_2 secondState,
            q1_2 thirdState) {
        kind = 0;
        this.word = word;
        this.firstState = firstState;
        this.scope = scope;
        this.container = container;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke() {
        // Both handlers take the captures in the same order, container first and word last; kind 1
        // and any other value reach the tap handler.
        switch (kind) {
            case 0:
                return DictionaryScreenKt.onWordLongPress(container, scope, firstState, secondState, thirdState, word);
            default:
                return DictionaryScreenKt.onWordTap(container, scope, firstState, secondState, thirdState, word);
        }
    }

    /**
     * The reordered parameters set kind 1, so this constructor produces tap handlers while the
     * first produces long-press handlers.
     */
    public DictionaryWordLambda(Word word, AppContainer container, u_2 scope, q1_2 firstState, q1_2 secondState,
            q1_2 thirdState) {
        kind = 1;
        this.word = word;
        this.container = container;
        this.scope = scope;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }
}
