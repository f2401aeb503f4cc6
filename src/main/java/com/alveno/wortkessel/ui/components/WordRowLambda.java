/*
 * A no-argument action that hands the captured ia.c_2 and Word to onWordIdSelect for variant 0, or
 * to onWordIdClick for any other variant.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.core.model.Word;

import ia.a_2;

public final class WordRowLambda implements a_2 {
    public final int variant;
    public final ia.c_2 callback;
    public final Word word;

    public WordRowLambda(ia.c_2 callback, Word word, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.word = word;
    }

    @Override
    public final Object invoke() {
        // Both values are fixed at construction, so each call repeats the same action for the same
        // word.
        switch (variant) {
            case 0:
                return WordRowKt.onWordIdSelect(callback, word);
            default:
                return WordRowKt.onWordIdClick(callback, word);
        }
    }
}
