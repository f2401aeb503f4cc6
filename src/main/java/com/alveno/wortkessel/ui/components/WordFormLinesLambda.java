/*
 * Captures a Word, an r1.o_2, a showLabel flag, an ia.f_2 and two flag words. On invoke it passes
 * them, with a b1.o_2 and an unboxed Integer, to wordFormLinesUpdater for variant 0 or to
 * wordFormLinesRecomposer for any other variant.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.core.model.Word;

import ia.e_2;

public final class WordFormLinesLambda implements e_2 {
    public final int variant;
    public final Word word;
    public final r1.o_2 modifier;
    /**
     * Forwarded unchanged to whichever target runs; nothing in this class reads it.
     */
    public final boolean showLabel;
    public final ia.f_2 callback;
    public final int changedFlags;
    public final int defaultFlags;

    public WordFormLinesLambda(Word word, r1.o_2 modifier, boolean showLabel, ia.f_2 callback, int changedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.word = word;
        this.modifier = modifier;
        this.showLabel = showLabel;
        this.callback = callback;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // A null changedArg throws NullPointerException while unboxing, before either target runs.
        switch (variant) {
            case 0:
                {
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return WordFormLinesKt.wordFormLinesUpdater(word, modifier, showLabel, callback, changedFlags, defaultFlags, composer, changedValue);
                }
            default:
                {
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return WordFormLinesKt.wordFormLinesRecomposer(word, modifier, showLabel, callback, changedFlags, defaultFlags, composer, changedValue);
                }
        }
    }
}
