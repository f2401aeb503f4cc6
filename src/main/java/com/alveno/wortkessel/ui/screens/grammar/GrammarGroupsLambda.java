/*
 * Two-argument callback that renders either the sets list (variant 0) or the groups list (any
 * other variant) from the captured list, text and item callback; the call supplies the composer
 * and change flags.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import java.util.List;

public final class GrammarGroupsLambda implements ia.e_2 {

    public final int variant;
    public final List list;
    public final ia.c_2 function1Callback;
    public final String text;

    public GrammarGroupsLambda(List list, String text, ia.c_2 function1Callback, int variant) {
        this.variant = variant;
        this.list = list;
        this.text = text;
        this.function1Callback = function1Callback;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        b1.o_2 composer = (b1.o_2) p1;
        // p2 must be a non-null Integer; the unboxed flags are passed on unchanged.
        int changed = ((Integer) p2).intValue();
        switch (variant) {
            case 0:
                return GrammarGroupsScreensKt.setsList(list, text, function1Callback, composer, changed);
            default:
                return GrammarGroupsScreensKt.groupsList(list, text, function1Callback, composer, changed);
        }
    }
}
