/*
 * Captures a word, the app container, a modifier, a flag, a callback and two ints so a composer
 * can later render either the card actions or the flashcard for that word. invoke() casts its
 * Composer and Integer arguments and forwards them after the stored values; id 0 selects
 * CardActionsKt.renderCardActions and any other id FlashCardKt.renderFlashCard.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.Composer;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.Word;

import functions.Function1Callback;
import functions.TwoArgFunction;

import modifier.Modifier;

public final class WordCardContent implements TwoArgFunction {
    // Picks the branch of invoke() to run.
    public final int id;
    public final Word word;
    public final AppContainer container;
    public final Modifier modifier;
    public final boolean flag;
    public final Function1Callback callback;
    public final int changed;
    public final int defaults;

    @Override // functions.TwoArgFunction
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (this.id) {
            case 0:
                return CardActionsKt.renderCardActions(this.word, this.container, this.modifier, this.flag, this.callback, this.changed, this.defaults, composer, intValue);
            default:
                return FlashCardKt.renderFlashCard(this.word, this.container, this.modifier, this.flag, this.callback, this.changed, this.defaults, composer, intValue);
        }
    }

    /**
     * The last int is the id; changed and defaults are stored in that order and passed through
     * unchanged.
     */
    public WordCardContent(Word word, AppContainer appContainer, Modifier modifier, boolean z, Function1Callback function1Callback, int i, int i2, int i3) {
        this.id = i3;
        this.word = word;
        this.container = appContainer;
        this.modifier = modifier;
        this.flag = z;
        this.callback = function1Callback;
        this.changed = i;
        this.defaults = i2;
    }
}
