/*
 * Wraps one stored value as a two-argument callback taking a Composer and an int. With id 0 the
 * value is cast to a MutableState for an alert dialog; otherwise it is cast to a TwoArgFunction
 * and handed to an optional-slot helper.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.Composer;
import app.dispatch.MutableState;

import functions.TwoArgFunction;

public final class CardActionHandler implements TwoArgFunction {
    // Picks the branch of invoke() to run.
    public final int id;
    /**
     * Its real type depends on id, and a mismatch fails with ClassCastException only when invoke()
     * runs, not at construction.
     */
    public final Object value;

    @Override // functions.TwoArgFunction
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                return CardActionsKt.renderAlertDialog((MutableState) this.value, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ModesCommonKt.invokeOptionalSlot((TwoArgFunction) this.value, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    public CardActionHandler(int i, Object obj) {
        this.id = i;
        this.value = obj;
    }
}
