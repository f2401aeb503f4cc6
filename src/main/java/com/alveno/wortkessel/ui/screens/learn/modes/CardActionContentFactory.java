/*
 * Holds an icon, a label, a flag, an action and an int for a deferred two-argument call that
 * renders either a card action button or an action chip. The constructor overload used fixes id,
 * and invoke() casts the Composer and Integer arguments before forwarding everything.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.Composer;

import com.alveno.wortkessel.ui.screens.tests.TestCompleteScreenKt;

import functions.Clock;
import functions.TwoArgFunction;

import vector.Icon;

public final class CardActionContentFactory implements TwoArgFunction {
    // Picks the branch of invoke() to run.
    public final int id;
    public final Icon icon;
    public final String text;
    public final boolean flag;
    public final Clock action;
    public final int changed;

    @Override // functions.TwoArgFunction
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (this.id) {
            case 0:
                return CardActionsKt.cardActionButton(this.icon, this.text, this.flag, this.action, this.changed, composer, intValue);
            default:
                return TestCompleteScreenKt.invokeActionChip(this.icon, this.text, this.flag, this.action, this.changed, composer, intValue);
        }
    }

    /**
     * Taking the String first selects id 1, so invoke() calls
     * TestCompleteScreenKt.invokeActionChip; swapping the first two arguments selects the other
     * overload and a different target function.
     */
    public CardActionContentFactory(String str, Icon icon, boolean z, Clock clock, int i) {
        this.id = 1;
        this.text = str;
        this.icon = icon;
        this.flag = z;
        this.action = clock;
        this.changed = i;
    }

    /**
     * Icon-first order selects id 0, routing invoke() to CardActionsKt.cardActionButton.
     */
    public CardActionContentFactory(Icon icon, String str, boolean z, Clock clock, int i) {
        this.id = 0;
        this.icon = icon;
        this.text = str;
        this.flag = z;
        this.action = clock;
        this.changed = i;
    }
}
