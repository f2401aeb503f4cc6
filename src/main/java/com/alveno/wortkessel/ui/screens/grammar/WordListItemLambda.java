/*
 * Holds a Word and an index and, given a composer and change mask, passes them to
 * GrammarCardsScreenSupportKt.g for variant 0 or to WordsListScreenKt.d for any other variant.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.screens.profile.WordsListScreenKt;

import kotlin.jvm.functions.Function2;

public final class WordListItemLambda implements Function2 {
    // Picks which composable the invocation forwards to.
    public final int variant;
    public final Word word;
    public final int index;

    public WordListItemLambda(Word word, int index, int variant) {
        this.variant = variant;
        this.word = word;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int variant = this.variant;
        b1.o_2 composer = (b1.o_2)p1;
        int changed = (Integer)p2;
        // Both targets take the same four arguments in the same order, so only the callee changes.
        switch (variant) {
            case 0:
                return GrammarCardsScreenSupportKt.g(this.word, this.index, composer, changed);
            default:
                return WordsListScreenKt.d(this.word, this.index, composer, changed);
        }
    }
}
