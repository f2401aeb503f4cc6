/*
 * Adapts two-argument calls into four composable functions in different screen files. Two
 * callbacks and an int are captured at construction, and invoke() passes them first, then the two
 * call-time arguments. Which target runs depends on the selector fixed in the constructor.
 */
package com.alveno.wortkessel.ui.navigation;

import app.dispatch.o_2;

import com.alveno.wortkessel.ui.screens.grammar.GrammarCardsScreenSupportKt;
import com.alveno.wortkessel.ui.screens.home.HomeScreenKt;
import com.alveno.wortkessel.ui.screens.learn.modes.LoopingCardListKt;

import ia.a_2;
import ia.e_2;

public final class NavLambda2 implements e_2 {
    public final int opIndex;
    public final a_2 first;
    public final a_2 second;
    public final int index;

    /**
     * Mind the order: the third parameter becomes index and the fourth the selector.
     */
    public NavLambda2(a_2 clock, a_2 clock2, int i, int i2) {
        this.opIndex = i2;
        this.first = clock;
        this.second = clock2;
        this.index = i;
    }

    @Override
    public final Object invoke(Object composer, Object obj2) {
        int num = this.opIndex;
        a_2 owner = this.first;
        a_2 clock2 = this.second;
        int i = this.index;
        o_2 composer1 = (o_2) composer;
        // The second argument is unboxed here, so a null throws NullPointerException before any
        // target runs.
        int value = ((Integer) obj2).intValue();
        switch (num) {
            case 0:
                return RootNavHostKt.accountAccessNoticeContent(owner, clock2, i, composer1, value);
            case 1:
                return GrammarCardsScreenSupportKt.invokeGrammarReviewBottomPanel(owner, clock2, i, composer1, value);
            case 2:
                return HomeScreenKt.topBarEntry(owner, clock2, i, composer1, value);
            // Any selector other than 0, 1 or 2 goes to recomposeLoopingEndCard.
            default:
                return LoopingCardListKt.recomposeLoopingEndCard(owner, clock2, i, composer1, value);
        }
    }
}
