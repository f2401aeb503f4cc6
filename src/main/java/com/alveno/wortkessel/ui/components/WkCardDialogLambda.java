/*
 * Stores an r1.o_2, an ia.f_2 and two flag words. When invoked with a b1.o_2 and an Integer, it
 * forwards them unchanged to one of seven card, dialog, auth form or grammar card functions chosen
 * by variant. All seven targets take the same parameter list, so only the variant tells them
 * apart.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.ui.screens.auth.AuthFormKitKt;
import com.alveno.wortkessel.ui.screens.grammar.GrammarCardShellKt;

import ia.e_2;

public final class WkCardDialogLambda implements e_2 {
    /**
     * 0 is the card footer, 1 the card header, 2 the card content, 3 the dialog header, 4 the
     * dialog footer, 5 the auth form scaffold, and any other value the grammar form box.
     */
    public final int variant;
    public final r1.o_2 modifier;
    public final ia.f_2 callback;
    public final int changedFlags;
    public final int defaultFlags;

    public WkCardDialogLambda(r1.o_2 modifier, ia.f_2 callback, int changedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.callback = callback;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Each branch repeats the same cast of composerArg and unboxing of changedArg, so a null
        // changedArg throws NullPointerException before the target is called.
        switch (variant) {
            case 0:
                {
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return WkCardKt.invokeCardFooter(modifier, callback, changedFlags, defaultFlags, composer, changedValue);
                }
            case 1:
                {
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return WkCardKt.invokeCardHeader(modifier, callback, changedFlags, defaultFlags, composer, changedValue);
                }
            case 2:
                {
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return WkCardKt.invokeCardContent(modifier, callback, changedFlags, defaultFlags, composer, changedValue);
                }
            case 3:
                {
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return WkDialogKt.invokeDialogHeader(modifier, callback, changedFlags, defaultFlags, composer, changedValue);
                }
            case 4:
                {
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return WkDialogKt.invokeDialogFooter(modifier, callback, changedFlags, defaultFlags, composer, changedValue);
                }
            case 5:
                {
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return AuthFormKitKt.updateAuthFormScaffold(modifier, callback, changedFlags, defaultFlags, composer, changedValue);
                }
            // Reached for variant 6 and for every value outside 0 to 5, negatives included.
            default:
                {
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changedValue = (Integer) changedArg;
                    return GrammarCardShellKt.redrawFormBox(modifier, callback, changedFlags, defaultFlags, composer, changedValue);
                }
        }
    }
}
