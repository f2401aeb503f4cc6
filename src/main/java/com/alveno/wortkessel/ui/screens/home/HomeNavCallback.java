/*
 * Defers one of three HomeScreenKt calls until invoked, passing the single captured object to it.
 */
package com.alveno.wortkessel.ui.screens.home;

import com.alveno.wortkessel.AppContainer;

// No-argument callback; kind selects the target and capture is its argument.
public final class HomeNavCallback implements ia.a_2 {
    public final int kind;
    public final Object capture;

    public HomeNavCallback(int kind, Object capture) {
        this.kind = kind;
        this.capture = capture;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 cast capture to HomeNavActions, and any other kind casts it to
        // AppContainer, so a mismatched capture fails with a ClassCastException at invoke, not at
        // construction.
        switch (kind) {
            case 0:
                return HomeScreenKt.onPrimaryNav((HomeNavActions) capture);
            case 1:
                return HomeScreenKt.onSecondaryNav((HomeNavActions) capture);
            default:
                return HomeScreenKt.onContainerAction((AppContainer) capture);
        }
    }
}
