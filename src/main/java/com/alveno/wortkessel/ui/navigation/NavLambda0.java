/*
 * Bundles eight zero-argument callbacks into one class: the constructor fixes a selector and an
 * owner object, and invoke() passes that owner to the RootNavHostKt function picked by the
 * selector and returns whatever that function returns. Neither field changes after construction,
 * so each instance runs the same call every time.
 */
package com.alveno.wortkessel.ui.navigation;

import ia.a_2;

import p5.b0_2;

public final class NavLambda0 implements a_2 {
    public final int opIndex;
    public final b0_2 owner;

    public NavLambda0(b0_2 navController, int i) {
        this.opIndex = i;
        this.owner = navController;
    }

    @Override
    public final Object invoke() {
        int i = this.opIndex;
        b0_2 navController = this.owner;
        switch (i) {
            case 0:
                return RootNavHostKt.openTraining(navController);
            case 1:
                return RootNavHostKt.navigateBack(navController);
            case 2:
                return RootNavHostKt.openBlocks(navController);
            case 3:
                return RootNavHostKt.navigateToDeckEntry(navController);
            case 4:
                return RootNavHostKt.openDictionaryPick(navController);
            case 5:
                return RootNavHostKt.openAccount(navController);
            case 6:
                return RootNavHostKt.openSettings(navController);
            // Any selector outside 0 to 6, negative values included, falls through to
            // navigateToReviewEntry rather than failing.
            default:
                return RootNavHostKt.navigateToReviewEntry(navController);
        }
    }
}
