/*
 * Packs the arguments of one of three deferred calls into one object, so they can be run later
 * through the two-argument invoke, which supplies a Composer and an Integer. Each constructor
 * stores its arguments in the shared fields and fixes kind. invoke switches on kind, casts the
 * stored objects back to the types that target expects, and appends the Composer and Integer as
 * the final two arguments.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.data.pronunciation.WordPronunciationScore;
import com.alveno.wortkessel.ui.screens.grammar.GrammarCardActionsKt;
import com.alveno.wortkessel.ui.screens.learn.games.SpeakWordKt;

import app.dispatch.Composer;

import functions.ChipCallback;
import functions.Clock;
import functions.Function1Callback;
import functions.TwoArgFunction;
import ui.Modifier;

public final class ActionsLambda implements TwoArgFunction {
    // Selects which call invoke() forwards to.
    public final int kind;
    /**
     * Holds a Clock for kinds 0 and 2 and a Word for kind 1, so its cast in invoke depends on
     * kind.
     */
    public final Object subject;
    /**
     * Holds a ChipCallback for kind 0, a Function1Callback for kind 1 and a WordPronunciationScore
     * for kind 2.
     */
    public final Object payload;
    public final Modifier modifier;
    public final boolean enabled;
    /**
     * index and count are passed unchanged as the two ints just before the Composer.
     */
    public final int index;
    public final int count;

    public ActionsLambda(boolean b, Clock onClick, Modifier modifier, ChipCallback listener, int value, int value1) {
        this.kind = 0;
        this.enabled = b;
        this.subject = onClick;
        this.modifier = modifier;
        this.payload = listener;
        this.index = value;
        this.count = value1;
    }

    public ActionsLambda(Word word, Function1Callback callback, Modifier modifier, boolean p3, int value, int value1) {
        this.kind = 1;
        this.subject = word;
        this.payload = callback;
        this.modifier = modifier;
        this.enabled = p3;
        this.index = value;
        this.count = value1;
    }

    public ActionsLambda(WordPronunciationScore score, boolean b, Clock onRestart, Modifier modifier, int value, int value1) {
        this.kind = 2;
        this.payload = score;
        this.enabled = b;
        this.subject = onRestart;
        this.modifier = modifier;
        this.index = value;
        this.count = value1;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // The constructors only ever set kind to 0, 1 or 2, so the default branch is reached for
        // kind 2 alone.
        switch (this.kind) {
            case 0:
                // A p0 that is not a Composer, or a p1 that is not an Integer, makes the cast
                // throw ClassCastException before any call is made.
                return FilterControlsKt.recomposeControlPill(this.enabled, (Clock)this.subject, this.modifier, (ChipCallback)this.payload, this.index, this.count, (Composer)p0, (Integer)p1);
            case 1:
                return GrammarCardActionsKt.updateGrammarCardActions((Word)this.subject, (Function1Callback)this.payload, this.modifier, this.enabled, this.index, this.count, (Composer)p0, (Integer)p1);
            default:
                return SpeakWordKt.gopResultComposable((WordPronunciationScore)this.payload, this.enabled, (Clock)this.subject, this.modifier, this.index, this.count, (Composer)p0, (Integer)p1);
        }
    }
}
