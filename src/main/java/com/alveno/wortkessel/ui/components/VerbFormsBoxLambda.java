/*
 * Captures a Word, an r1.o_2, an ia.f_2 and two flag words. When invoked with a b1.o_2 and an
 * Integer, it forwards all of them to one of three VerbFormsBox recompose functions picked by
 * variant.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.core.model.Word;

import ia.e_2;

public final class VerbFormsBoxLambda implements e_2 {
    /**
     * 0 selects the replay target, 1 the retry target, and any other value the copy target.
     */
    public final int variant;
    public final Word word;
    public final r1.o_2 modifier;
    public final ia.f_2 callback;
    /**
     * changedFlags and defaultFlags are fixed at construction and passed through untouched on each
     * invoke.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public VerbFormsBoxLambda(Word word, r1.o_2 modifier, ia.f_2 callback, int changedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.word = word;
        this.modifier = modifier;
        this.callback = callback;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // All three branches pass identical arguments in the same order; a null or non-Integer
        // second argument fails before the target runs.
        switch (variant) {
            case 0:
                {
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return VerbFormsBoxKt.recomposeVerbFormsBoxReplay(word, modifier, callback, changedFlags, defaultFlags, composer, changedValue);
                }
            case 1:
                {
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return VerbFormsBoxKt.recomposeVerbFormsBoxRetry(word, modifier, callback, changedFlags, defaultFlags, composer, changedValue);
                }
            default:
                {
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return VerbFormsBoxKt.recomposeVerbFormsBoxCopy(word, modifier, callback, changedFlags, defaultFlags, composer, changedValue);
                }
        }
    }
}
