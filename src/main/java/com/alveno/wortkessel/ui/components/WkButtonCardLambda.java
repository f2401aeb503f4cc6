/*
 * Holds one ia.f_2 and on invoke forwards it with the call-time arguments to WkButtonContent for
 * variant 0, or to invokeCardBody for any other variant.
 */
package com.alveno.wortkessel.ui.components;

import ia.e_2;

public final class WkButtonCardLambda implements e_2 {
    public final int variant;
    public final ia.f_2 callback;

    public WkButtonCardLambda(ia.f_2 callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Casting and unboxing happen before the switch, so bad arguments fail the same way for
        // both variants.
        int kind = variant;
        b1.o_2 composer = (b1.o_2) composerArg;
        int changedValue = (Integer) changedArg;
        switch (kind) {
            case 0:
                return WkButtonKt.WkButtonContent(callback, composer, changedValue);
            default:
                return WkCardKt.invokeCardBody(callback, composer, changedValue);
        }
    }
}
