/*
 * Adapts a four-argument page callback to LoopingCardListKt.renderPage. It unpacks the pager
 * scope, page index, composer and changed flags from the call and passes them after the seven
 * values captured at construction, in the constructor's order.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import java.util.List;

public final class LoopingCardListLambda implements ia.g_2 {
    public final boolean $looping;
    public final List $cards;
    public final ua.u_2 $scope;
    public final g0.e0_2 $pagerState;
    public final ia.a_2 $currentPage;
    public final boolean $showEndCard;
    public final ia.f_2 $this_LoopingCardList;

    public LoopingCardListLambda(boolean looping, List cards, ua.u_2 scope, g0.c_2 pagerState, ia.a_2 currentPage, boolean showEndCard, ia.f_2 content) {
        this.$looping = looping;
        this.$cards = cards;
        this.$scope = scope;
        this.$pagerState = pagerState;
        this.$currentPage = currentPage;
        this.$showEndCard = showEndCard;
        this.$this_LoopingCardList = content;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2, Object o3) {
        g0.v_2 pagerScope = (g0.v_2) o;
        // Unboxing o1 or o3 throws NullPointerException on null, and each cast throws
        // ClassCastException on a wrong type, before renderPage is reached.
        int index = (Integer) o1;
        b1.o_2 composer = (b1.o_2) o2;
        int changed = (Integer) o3;
        return LoopingCardListKt.renderPage(this.$looping, this.$cards, this.$scope, this.$pagerState, this.$currentPage, this.$showEndCard, this.$this_LoopingCardList, pagerScope, index, composer, changed);
    }
}
