/*
 * Holds the text, font size, r1.o_2 and two flag words for a layered character call. On invoke it
 * passes them with the call-time arguments to restartLayeredCharacter for variant 0, or to
 * redrawLayeredCharacter for any other variant.
 */
package com.alveno.wortkessel.ui.components;

import ia.e_2;

public final class LayeredCharacterLambda implements e_2 {
    public final int variant;
    public final String text;
    public final float fontSize;
    public final r1.o_2 modifier;
    public final int changedFlags;
    public final int defaultFlags;

    public LayeredCharacterLambda(String text, float fontSize, r1.o_2 modifier, int changedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.text = text;
        this.fontSize = fontSize;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both branches forward the same stored values unchanged and differ only in the target.
        // The second argument must be a non-null Integer, or unboxing throws before either target
        // runs.
        switch (variant) {
            case 0:
                {
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return LayeredCharacterKt.restartLayeredCharacter(text, fontSize, modifier, changedFlags, defaultFlags, composer, changedValue);
                }
            default:
                {
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return LayeredCharacterKt.redrawLayeredCharacter(text, fontSize, modifier, changedFlags, defaultFlags, composer, changedValue);
                }
        }
    }
}
