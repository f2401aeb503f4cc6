/*
 * Defers one of two actions on a stored ia.a_2: kind 0 hands it to HomeScreenKt.runHomeAction, any
 * other kind to WordStatusCardKt.runCardAction, and invoke returns that call's result.
 */
package com.alveno.wortkessel.ui.screens.home;

public final class HomeDeferredAction implements ia.a_2 {
    // Selects which action body runs in invoke()
    public final int kind;
    public final ia.a_2 action;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return HomeScreenKt.runHomeAction(this.action);
            default:
                return WordStatusCardKt.runCardAction(this.action);
        }
    }

    public HomeDeferredAction(ia.a_2 action, int kind) {
        this.kind = kind;
        this.action = action;
    }
}
