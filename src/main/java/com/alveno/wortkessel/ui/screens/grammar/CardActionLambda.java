/*
 * Holds one string and, when invoked with a scope, a composer and a change mask, passes the string
 * and those three arguments to one of two GrammarCardsKt functions chosen by variant, returning
 * that function's result.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import c0.i2_2;

import kotlin.jvm.functions.Function3;

public final class CardActionLambda implements Function3 {
    // Picks which composable the invocation forwards to.
    public final int variant;
    public final String text;

    public CardActionLambda(String text, int variant) {
        this.variant = variant;
        this.text = text;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int variant = this.variant;
        i2_2 scope = (i2_2)p1;
        b1.o_2 composer = (b1.o_2)p2;
        int changed = (Integer)p3;
        // Variant 0 goes to o; any other value falls through to b, not only 1.
        switch (variant) {
            case 0:
                return GrammarCardsKt.o(this.text, scope, composer, changed);
            default:
                return GrammarCardsKt.b(this.text, scope, composer, changed);
        }
    }
}
