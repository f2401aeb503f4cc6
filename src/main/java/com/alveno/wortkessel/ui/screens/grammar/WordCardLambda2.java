/*
 * Holds a Word and, when called with a scope, a composer and a change mask, draws it through
 * GrammarCardsKt.d for variant 0 or GrammarCardsKt.m for any other variant.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import c0.i2_2;

import com.alveno.wortkessel.core.model.Word;

import kotlin.jvm.functions.Function3;

public final class WordCardLambda2 implements Function3 {
    // Picks which composable the invocation forwards to.
    public final int variant;
    public final Word word;

    public WordCardLambda2(int variant, Word word) {
        this.variant = variant;
        this.word = word;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int variant = this.variant;
        // The casts run before the switch, so a wrong argument type fails whichever variant is
        // set.
        i2_2 scope = (i2_2)p1;
        b1.o_2 composer = (b1.o_2)p2;
        int changed = (Integer)p3;
        switch (variant) {
            case 0:
                return GrammarCardsKt.d(this.word, scope, composer, changed);
            default:
                return GrammarCardsKt.m(this.word, scope, composer, changed);
        }
    }
}
