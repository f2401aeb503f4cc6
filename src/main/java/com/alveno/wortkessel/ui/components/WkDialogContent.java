/*
 * Holds a button label text and, on a three-argument invoke, renders it through WkDialogKt. It
 * uses the confirm label when variant is 0 and the cancel label for any other value, passing the
 * box scope cast to i2_2 plus the composer and changed values.
 */
package com.alveno.wortkessel.ui.components;

import c0.i2_2;

public final class WkDialogContent implements ia.f_2 {

    // Selects which composable invoke() calls.
    public final int variant;
    public final String text;

    public WkDialogContent(String text, int variant) {
        this.variant = variant;
        this.text = text;
    }

    @Override
    public final Object invoke(Object boxScope, Object composer, Object changed) {
        switch (variant) {
            case 0:
                return WkDialogKt.invokeConfirmLabel(text, (i2_2) boxScope, (b1.o_2) composer, (Integer) changed);
            default:
                return WkDialogKt.invokeCancelLabel(text, (i2_2) boxScope, (b1.o_2) composer, (Integer) changed);
        }
    }
}
