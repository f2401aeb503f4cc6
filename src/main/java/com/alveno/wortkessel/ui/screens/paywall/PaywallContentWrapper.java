/*
 * Two-argument composable callback that unboxes its Integer argument. It passes the captured text
 * and count to labelContent when caseIndex is 0, or to captionContent for every other index.
 */
package com.alveno.wortkessel.ui.screens.paywall;

import app.dispatch.Composer;

import functions.TwoArgFunction;

public final class PaywallContentWrapper implements TwoArgFunction {
    public final int caseIndex;
    public final String text;
    public final int count;

    /**
     * Argument order differs from field order: the first int is count and the second is caseIndex.
     */
    public PaywallContentWrapper(String str, int i, int i2) {
        this.caseIndex = i2;
        this.text = str;
        this.count = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.caseIndex;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return PaywallScreenKt.labelContent(this.text, this.count, composer, intValue);
            default:
                return PaywallScreenKt.captionContent(this.text, this.count, composer, intValue);
        }
    }
}
