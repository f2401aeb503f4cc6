/*
 * Pairs a captured owner with one call-time argument for two RootNavHostKt navigation calls, one
 * taking a String route and one a FreeLimitPaywallTrigger, chosen by a selector fixed at
 * construction.
 */
package com.alveno.wortkessel.ui.navigation;

import com.alveno.wortkessel.core.model.FreeLimitPaywallTrigger;

import ia.c_2;

import p5.b0_2;

public final class NavLambdaOwned implements c_2 {
    public final int opIndex;
    public final b0_2 owner;

    public NavLambdaOwned(b0_2 navController, int i) {
        this.opIndex = i;
        this.owner = navController;
    }

    @Override
    public final Object invoke(Object obj) {
        int numIn = this.opIndex;
        b0_2 navController = this.owner;
        switch (numIn) {
            case 0:
                return RootNavHostKt.navigateToRoute(navController, (String) obj);
            // Every selector except 0 lands here, so the argument must then be a
            // FreeLimitPaywallTrigger or the cast throws.
            default:
                return RootNavHostKt.navigateToUpsellTrigger(navController, (FreeLimitPaywallTrigger) obj);
        }
    }
}
