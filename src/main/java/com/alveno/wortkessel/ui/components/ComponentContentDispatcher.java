/*
 * Holds a text, a modifier and two ints, and forwards them to one of twelve static functions
 * chosen by variant. They are passed together with the composer and changed arguments of a
 * two-argument invoke. Every target receives the same argument order, so a variant is only a
 * choice of target. The targets include the level badge, card and dialog texts, auth cards and
 * banner, grammar card lines and the question explanation block. invoke returns whatever the
 * chosen target returns.
 */
package com.alveno.wortkessel.ui.components;

import ia.e_2;

import com.alveno.wortkessel.ui.screens.auth.AuthFormKitKt;
import com.alveno.wortkessel.ui.screens.grammar.GrammarCardShellKt;
import com.alveno.wortkessel.ui.screens.tests.questions.QuestionSharedKt;

public final class ComponentContentDispatcher implements e_2 {

    // Selects which composable invoke() calls.
    public final int variant;
    public final String text;
    public final r1.o_2 modifier;
    /**
     * indexA and indexB are passed through untouched as the third and fourth arguments; this class
     * reads nothing from them.
     */
    public final int indexA;
    public final int indexB;

    public ComponentContentDispatcher(String text, r1.o_2 modifier, int indexA, int indexB, int variant) {
        this.variant = variant;
        this.text = text;
        this.modifier = modifier;
        this.indexA = indexA;
        this.indexB = indexB;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Variants 0 to 10 each map to one target; any other value, for example 12 or -1, reaches
        // updateExplanationBlock. composer is cast to b1.o_2 and changed to Integer, so arguments
        // of another runtime type throw ClassCastException here.
        switch (variant) {
            case 0:
                return LevelBadgeKt.levelBadgeForText(text, modifier, indexA, indexB, (b1.o_2) composer, (Integer) changed);
            case 1:
                return WkCardKt.invokeCardTitle(text, modifier, indexA, indexB, (b1.o_2) composer, (Integer) changed);
            case 2:
                return WkCardKt.invokeCardDescription(text, modifier, indexA, indexB, (b1.o_2) composer, (Integer) changed);
            case 3:
                return WkDialogKt.invokeDialogDescription(text, modifier, indexA, indexB, (b1.o_2) composer, (Integer) changed);
            case 4:
                return WkDialogKt.invokeDialogTitle(text, modifier, indexA, indexB, (b1.o_2) composer, (Integer) changed);
            case 5:
                return AuthFormKitKt.updateAuthSuccessCard(text, modifier, indexA, indexB, (b1.o_2) composer, (Integer) changed);
            case 6:
                return AuthFormKitKt.updateAuthErrorCard(text, modifier, indexA, indexB, (b1.o_2) composer, (Integer) changed);
            case 7:
                return AuthFormKitKt.updateAuthOfflineBanner(text, modifier, indexA, indexB, (b1.o_2) composer, (Integer) changed);
            case 8:
                return GrammarCardShellKt.redrawTranslation(text, modifier, indexA, indexB, (b1.o_2) composer, (Integer) changed);
            case 9:
                return GrammarCardShellKt.redrawCardWordTitle(text, modifier, indexA, indexB, (b1.o_2) composer, (Integer) changed);
            case 10:
                return GrammarCardShellKt.redrawSecondaryLine(text, modifier, indexA, indexB, (b1.o_2) composer, (Integer) changed);
            default:
                return QuestionSharedKt.updateExplanationBlock(text, modifier, indexA, indexB, (b1.o_2) composer, (Integer) changed);
        }
    }
}
