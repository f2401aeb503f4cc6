/*
 * Two-argument composable callback that shows a simple alert. It unboxes the Integer argument and
 * passes the captured AlertInfo, action and code to simpleAlertWrapper for caseIndex 0, or to
 * simpleAlertAdapter otherwise.
 */
package com.alveno.wortkessel.ui.screens.sets;

import app.dispatch.Composer;

import functions.Clock;
import functions.TwoArgFunction;

public final class SetsAlertComposable implements TwoArgFunction {
    public final int caseIndex;
    public final AlertInfo info;
    public final Clock action;
    public final int code;

    /**
     * The first int is stored as code and the second as caseIndex.
     */
    public SetsAlertComposable(AlertInfo alertInfo, Clock clock, int i, int i2) {
        this.caseIndex = i2;
        this.info = alertInfo;
        this.action = clock;
        this.code = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.caseIndex;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return MainScreensCommonKt.simpleAlertWrapper(this.info, this.action, this.code, composer, intValue);
            default:
                return MainScreensCommonKt.simpleAlertAdapter(this.info, this.action, this.code, composer, intValue);
        }
    }
}
