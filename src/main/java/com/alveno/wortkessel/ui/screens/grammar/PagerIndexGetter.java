/*
 * No-argument getter that returns the captured pager state's current page for variant 0, or its
 * settled page for any other variant, boxed as an Integer.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import g0.e0_2;

import ia.a_2;

public final class PagerIndexGetter implements a_2 {

    public final int variant;
    public final e0_2 pagerState;

    public PagerIndexGetter(e0_2 pagerState, int variant) {
        this.variant = variant;
        this.pagerState = pagerState;
    }

    @Override
    public final Object invoke() {
        // Both branches assign page, so it is always set before boxing.
        int page;
        switch (variant) {
            case 0:
                page = LoopingCardPagerKt$LoopingCardPager$1$1.currentPage(pagerState);
                break;
            default:
                page = LoopingCardPagerKt$LoopingCardPager$2$1.settledPage(pagerState);
                break;
        }
        return Integer.valueOf(page);
    }
}
