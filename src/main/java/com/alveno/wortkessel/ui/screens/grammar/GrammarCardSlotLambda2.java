/*
 * Holds a Word, a Function1 provider, an r1.o_2 state and two ints, and on invoke passes them to
 * one of four GrammarCardsKt functions, together with the composer and change mask it receives.
 * The held values are fixed at construction, so repeated invocations differ only in those two
 * arguments.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import com.alveno.wortkessel.core.model.Word;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GrammarCardSlotLambda2 implements Function2 {
    // Picks which composable the invocation forwards to.
    public final int variant;
    public final Word word;
    public final Function1 provider;
    public final r1.o_2 state;
    public final int index;
    public final int flags;

    public GrammarCardSlotLambda2(Word word, Function1 provider, r1.o_2 state, int index, int flags, int variant) {
        this.variant = variant;
        this.word = word;
        this.provider = provider;
        this.state = state;
        this.index = index;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Every branch casts p1 to the composer and unboxes p2 as the change mask in the same way;
        // only the target differs: 0 goes to e, 1 to f and 2 to c.
        switch (this.variant) {
            case 0: {
                b1.o_2 composer = (b1.o_2)p1;
                int changed = (Integer)p2;
                return GrammarCardsKt.e(this.word, this.provider, this.state, this.index, this.flags, composer, changed);
            }
            case 1: {
                b1.o_2 composer = (b1.o_2)p1;
                int changed = (Integer)p2;
                return GrammarCardsKt.f(this.word, this.provider, this.state, this.index, this.flags, composer, changed);
            }
            case 2: {
                b1.o_2 composer = (b1.o_2)p1;
                int changed = (Integer)p2;
                return GrammarCardsKt.c(this.word, this.provider, this.state, this.index, this.flags, composer, changed);
            }
            // Any variant other than 0, 1 or 2 reaches h. As in the other branches, a null p2
            // fails on unboxing.
            default: {
                b1.o_2 composer = (b1.o_2)p1;
                int changed = (Integer)p2;
                return GrammarCardsKt.h(this.word, this.provider, this.state, this.index, this.flags, composer, changed);
            }
        }
    }
}
