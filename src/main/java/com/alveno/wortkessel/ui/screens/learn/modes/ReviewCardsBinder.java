/*
 * Pairs a stored object with the app container as a two-argument callback whose argument types
 * depend on id. With id 0 the target is a CoroutineScope and invoke() expects a List and a Boolean
 * to update review cards; otherwise the target is a Word and invoke() expects a Composer and an
 * int to render a word card.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.Composer;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.Word;

import coroutines.CoroutineScope;

import functions.TwoArgFunction;

import java.util.List;

public final class ReviewCardsBinder implements TwoArgFunction {
    // Picks the branch of invoke() to run.
    public final int id;
    public final Object target;
    public final AppContainer container;

    @Override // functions.TwoArgFunction
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                return ReviewCardsScreenKt.updateCardsInScope((CoroutineScope) this.target, this.container, (List) obj, ((Boolean) obj2).booleanValue());
            default:
                return YesNoScreenKt.wordCardContent((Word) this.target, this.container, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * target is untyped, so a wrong pairing of id and object only shows up as a ClassCastException
     * when invoke() runs.
     */
    public ReviewCardsBinder(Object obj, AppContainer appContainer, int i) {
        this.id = i;
        this.target = obj;
        this.container = appContainer;
    }
}
