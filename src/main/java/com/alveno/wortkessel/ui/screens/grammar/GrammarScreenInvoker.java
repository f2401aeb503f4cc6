/*
 * Holds a single callback and an index. On invoke it passes them, with the composer and changed
 * value, to the cards, Lid or test selection action restart function chosen by kind.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import com.alveno.wortkessel.ui.screens.lid.LidScreenKt;
import com.alveno.wortkessel.ui.screens.tests.TestSelectionScreenKt;

import ia.a_2;

// Recompose callback shared by several screens; kind picks the target.
public final class GrammarScreenInvoker implements ia.e_2 {
    public final int kind;
    public final a_2 screen;
    public final int index;
    /**
     * The parameters arrive as index, kind, screen, while every target takes screen before index.
     */
    public GrammarScreenInvoker(int index, int kind, a_2 screen) {
        this.kind = kind; this.screen = screen; this.index = index;}
    @Override public final Object invoke(Object composer, Object changed) {
        // Kind 0 targets the cards action and kind 1 the Lid action. Any other value, negative
        // ones included, goes to the test selection action.
        switch (kind) {
            case 0: return GrammarCardsScreenSupportKt.restartCardsAction(screen, index,
                    (b1.o_2) composer, (Integer) changed);
            case 1: return LidScreenKt.restartLidAction(screen, index,
                    (b1.o_2) composer, (Integer) changed);
            default: return TestSelectionScreenKt.restartTestSelectionAction(screen, index,
                    (b1.o_2) composer, (Integer) changed);}}
}
