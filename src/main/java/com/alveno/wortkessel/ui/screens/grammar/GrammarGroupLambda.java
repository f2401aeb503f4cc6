/*
 * One-argument callback that writes its input into a captured state holder: variants 0 and 1
 * expect a List of sets or groups, and any other variant expects a String for the error report
 * message.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import app.dispatch.q1_2;

import java.util.List;

public final class GrammarGroupLambda implements ia.c_2 {

    public final int variant;
    public final q1_2 mutableState;

    public GrammarGroupLambda(int variant, q1_2 mutableState) {
        this.variant = variant;
        this.mutableState = mutableState;
    }

    @Override
    public final Object invoke(Object p1) {
        // Passing the wrong argument type for the variant fails at the cast with a
        // ClassCastException.
        switch (variant) {
            case 0:
                return GrammarGroupsScreensKt.updateSets(mutableState, (List) p1);
            case 1:
                return GrammarGroupsScreensKt.updateGroups(mutableState, (List) p1);
            default:
                return ReportErrorSheetKt.updateMessage(mutableState, (String) p1);
        }
    }
}
