/*
 * Adapts a captured paywall value into a two-argument composable callback. invoke casts its
 * arguments to a Composer and an int, then routes the stored value and padding to one of four
 * PaywallScreenKt content builders chosen by caseIndex.
 */
package com.alveno.wortkessel.ui.screens.paywall;

import app.dispatch.Composer;

import functions.TwoArgFunction;

import com.alveno.wortkessel.core.model.AppLocale;
import com.alveno.wortkessel.core.model.EntitlementTier;

public final class PaywallCellContent implements TwoArgFunction {
    public final int caseIndex;
    public final Object value;
    public final int padding;

    /**
     * The first int becomes padding and the second becomes caseIndex, so swapping them changes
     * which builder runs.
     */
    public PaywallCellContent(int i, int i2, Object obj) {
        this.caseIndex = i2;
        this.value = obj;
        this.padding = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.caseIndex;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                Object obj3 = this.value;
                return PaywallScreenKt.cellContent((Cell) obj3, this.padding, composer, intValue);
            case 1:
                Object obj4 = this.value;
                return PaywallScreenKt.accessNoticeContent((AccessNoticeContent) obj4, this.padding, composer, intValue);
            case 2:
                Object obj5 = this.value;
                return PaywallScreenKt.localeContent((AppLocale) obj5, this.padding, composer, intValue);
            // Any caseIndex other than 0, 1 or 2 lands here, so value must then be an
            // EntitlementTier or the cast throws ClassCastException.
            default:
                Object obj6 = this.value;
                return PaywallScreenKt.tierContent((EntitlementTier) obj6, this.padding, composer, intValue);
        }
    }
}
