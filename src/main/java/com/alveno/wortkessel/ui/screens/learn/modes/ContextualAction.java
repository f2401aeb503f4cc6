/*
 * Defers one of two AudioRepeatScreenKt calls until invoke runs, handing each the captured
 * context, close callback and container in that order. The variant set at construction picks the
 * call: 0 selects closeScreen, and every other value, negatives included, selects finishScreen.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import android.content.Context;

import com.alveno.wortkessel.AppContainer;

// Shared lambda class; variant selects the call target.
public final class ContextualAction implements ia.a_2 {
    public final int variant;
    public final Context $context;
    public final ia.a_2 $onClose;
    public final AppContainer $onBack;

    public ContextualAction(Context context, ia.a_2 onClose, AppContainer container, int variant) {
        this.variant = variant;
        this.$context = context;
        this.$onClose = onClose;
        // The AppContainer argument is kept in $onBack.
        this.$onBack = container;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return AudioRepeatScreenKt.closeScreen(this.$context, this.$onClose, this.$onBack);
            default:
                return AudioRepeatScreenKt.finishScreen(this.$context, this.$onClose, this.$onBack);
        }
    }
}
