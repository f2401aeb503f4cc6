/*
 * Captures the arguments for restarting the report-error sheet so a composer can call it later
 * with a Composer and an int. invoke() casts those two arguments and forwards them, after the
 * stored flag, text, container, two actions and two ints, to one of two ReportErrorSheetKt
 * functions.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.Composer;

import com.alveno.wortkessel.AppContainer;

import functions.Clock;
import functions.TwoArgFunction;

public final class ReportErrorFactory implements TwoArgFunction {
    // Picks the branch of invoke() to run.
    public final int id;
    public final boolean flag;
    public final String text;
    public final AppContainer container;
    public final Clock firstAction;
    public final Clock secondAction;
    public final int changed;
    public final int defaults;

    @Override // functions.TwoArgFunction
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Id 0 calls restartReportErrorSheet; every other id calls restartSheetWithDefaults with
        // identical arguments.
        switch (this.id) {
            case 0:
                return ReportErrorSheetKt.restartReportErrorSheet(this.flag, this.text, this.container, this.firstAction, this.secondAction, this.changed, this.defaults, composer, intValue);
            default:
                return ReportErrorSheetKt.restartSheetWithDefaults(this.flag, this.text, this.container, this.firstAction, this.secondAction, this.changed, this.defaults, composer, intValue);
        }
    }

    /**
     * The final int is the id; the two ints before it become changed and defaults.
     */
    public ReportErrorFactory(boolean z, String str, AppContainer appContainer, Clock clock, Clock clock2, int i, int i2, int i3) {
        this.id = i3;
        this.flag = z;
        this.text = str;
        this.container = appContainer;
        this.firstAction = clock;
        this.secondAction = clock2;
        this.changed = i;
        this.defaults = i2;
    }
}
