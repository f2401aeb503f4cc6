/*
 * Zero-argument navigation action that passes the stored callback to one of four ProfileScreenKt
 * navigate functions, choosing settings, statistics, words or paywall by caseIndex 0 to 3.
 */
package com.alveno.wortkessel.ui.screens.profile;

import functions.Clock;
import functions.Function1Callback;

public final class ProfileActionProvider implements Clock {
    public final int caseIndex;
    public final Function1Callback callback;

    public ProfileActionProvider(Function1Callback function1Callback, int i) {
        this.caseIndex = i;
        this.callback = function1Callback;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return ProfileScreenKt.navigateToSettings(this.callback);
            case 1:
                return ProfileScreenKt.navigateToStatistics(this.callback);
            case 2:
                return ProfileScreenKt.navigateToWords(this.callback);
            // Every index of 3 or more navigates to the paywall.
            default:
                return ProfileScreenKt.navigateToPaywall(this.callback);
        }
    }
}
