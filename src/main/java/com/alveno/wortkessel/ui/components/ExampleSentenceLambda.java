/*
 * Captures the arguments of an example-sentence render and replays them when invoked with a
 * Composer and an Integer. Both targets take the same argument list, so kind only chooses between
 * recomposeExampleSentence, for 0, and recomposeExampleSentenceScope, for any other value.
 */
package com.alveno.wortkessel.ui.components;

import app.dispatch.Composer;

import functions.TwoArgFunction;
import ui.Modifier;

public final class ExampleSentenceLambda implements TwoArgFunction {
    // Selects which call invoke() forwards to.
    public final int kind;
    public final String text;
    public final String translation;
    public final Modifier modifier;
    public final ExampleSentenceVariant variant;
    public final ExampleAlign align;
    public final TwoArgFunction content;
    public final int index;
    public final int count;

    /**
     * p1 becomes text, p2 becomes translation and value2 becomes kind. The rest keep the order
     * they have in the forwarded call.
     */
    public ExampleSentenceLambda(String p1, String p2, Modifier modifier, ExampleSentenceVariant variant, ExampleAlign align, TwoArgFunction slot, int value, int value1, int value2) {
        this.kind = value2;
        this.text = p1;
        this.translation = p2;
        this.modifier = modifier;
        this.variant = variant;
        this.align = align;
        this.content = slot;
        this.index = value;
        this.count = value1;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                return ExampleSentenceKt.recomposeExampleSentence(this.text, this.translation, this.modifier, this.variant, this.align, this.content, this.index, this.count, (Composer)p0, (Integer)p1);
            // Every nonzero kind, negative ones included, takes the scope variant.
            default:
                return ExampleSentenceKt.recomposeExampleSentenceScope(this.text, this.translation, this.modifier, this.variant, this.align, this.content, this.index, this.count, (Composer)p0, (Integer)p1);
        }
    }
}
