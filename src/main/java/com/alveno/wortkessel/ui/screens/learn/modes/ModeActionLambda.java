/*
 * Packs two captured values and a kind code into one no-argument action, and invoke uses the kind
 * to choose the target: kind 0 calls onDragCancel, kind 1 calls scrollToFirstPage, and any other
 * kind calls openWordListClick.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

public final class ModeActionLambda implements ia.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ModeActionLambda(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return YesNoScreenKt$YesNoScreen$6$4$2$1.onDragCancel((ua.u_2) this.first, (u.c_2) this.second);
            }
            case 1: {
                return LoopingCardListKt.scrollToFirstPage((ua.u_2) this.first, (g0.e0_2) this.second);
            }
            // Every kind except 0 and 1 lands here, so first must hold a ReviewHubCategory or the
            // cast throws ClassCastException.
            default: {
                return ReviewHubScreenKt.openWordListClick((ReviewHubCategory) this.first, (ia.g_2) this.second);
            }
        }
    }
}
