/*
 * Two-argument callback serving four uses by variant: variants 0 to 2 render an action menu or an
 * options panel from a captured state holder, and any other variant compares two WordSets with a
 * captured Collator.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import app.dispatch.q1_2;

import com.alveno.wortkessel.core.model.WordSet;

import java.text.Collator;

public final class GrammarPairLambda implements ia.e_2 {

    public final int variant;
    /**
     * Its type depends on variant: a q1_2 holder for 0 to 2 and a Collator otherwise. A mismatch
     * fails at the cast in invoke.
     */
    public final Object captured;

    public GrammarPairLambda(int variant, Object captured) {
        this.variant = variant;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (variant) {
            case 0:
                return GrammarCardActionsKt.actionMenuContent((q1_2) captured, (b1.o_2) p1, (Integer) p2);
            case 1:
                return PartizipCardsScreenKt.optionsContent((q1_2) captured, (b1.o_2) p1, (Integer) p2);
            case 2:
                return RektionCardsScreenKt.optionsContent((q1_2) captured, (b1.o_2) p1, (Integer) p2);
            default:
                return GrammarGroupsScreensKt.compareSets((Collator) captured, (WordSet) p1, (WordSet) p2);
        }
    }
}
