/*
 * Unboxes the Integer argument as a page index and passes it, with the stored callback, to the
 * setCurrentIndex of one of two screens chosen by mode.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.o1_2;

public final class ModeIndexLambda implements ia.c_2 {
    public final o1_2 callback;
    public final int mode;

    public ModeIndexLambda(int mode, o1_2 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object object) {
        int mode = this.mode;
        int index = (Integer) object;
        // Any nonzero mode goes to ReviewCardsScreenKt, and only 0 reaches FlashcardsScreenKt.
        if (mode != 0) {
            return ReviewCardsScreenKt.setCurrentIndex(index, this.callback);
        }
        return FlashcardsScreenKt.setCurrentIndex(index, this.callback);
    }
}
