/*
 * Reads a page number from the captured pager state each time invoke runs: variant 0 takes it from
 * currentPageOf and any other value from settledPageOf.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

// Shared lambda class; variant selects which page value is read.
public final class LoopCountProvider implements ia.a_2 {
    public final int variant;
    public final g0.e0_2 $pagerState;

    public LoopCountProvider(g0.e0_2 pagerState, int variant) {
        this.variant = variant;
        this.$pagerState = pagerState;
    }

    @Override
    public final Object invoke() {
        int page;
        switch (this.variant) {
            case 0:
                page = LoopingCardListKt$LoopingCardList$1$1.currentPageOf(this.$pagerState);
                break;
            default:
                page = LoopingCardListKt$LoopingCardList$2$1.settledPageOf(this.$pagerState);
                break;
        }
        // The int result is boxed to an Integer to fit the Object return type.
        return page;
    }
}
