/*
 * Zero-argument navigation callback. Each instance binds one host and one kind code, and every
 * invoke calls the matching RootNavHostKt function with that host and returns its result. Because
 * both fields are final, one instance runs the same action each time it is invoked.
 */
package com.alveno.wortkessel.ui.navigation;

import p5.b0_2;

public final class RootNavSupplier implements ia.a_2 {
    public final int kind;
    /**
     * This host is passed to every target, so the action always runs against the host the instance
     * was built with.
     */
    public final b0_2 host;

    /**
     * Takes host before kind, the same order as RootNavFunction's constructor.
     */
    public RootNavSupplier(b0_2 host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        // Codes 0 to 28 each reach their own function, and several have close names, such as 12
        // openSettings and 15 navigateToSettingsEntry, or 21 openHome and 18 navigateToHomeEntry.
        // Picking the wrong code silently runs a different action.
        switch (this.kind) {
            case 0:
                return RootNavHostKt.searchEntry(this.host);
            case 1:
                return RootNavHostKt.navigateToStatsEntry(this.host);
            case 2:
                return RootNavHostKt.lessonEntry(this.host);
            case 3:
                return RootNavHostKt.reviewEntry(this.host);
            case 4:
                return RootNavHostKt.trainingEntry(this.host);
            case 5:
                return RootNavHostKt.summaryEntry(this.host);
            case 6:
                return RootNavHostKt.dashboardEntry(this.host);
            case 7:
                return RootNavHostKt.openPaywall(this.host);
            case 8:
                return RootNavHostKt.onNavigationAction(this.host);
            case 9:
                return RootNavHostKt.wordsEntry(this.host);
            case 10:
                return RootNavHostKt.navigateToHistory(this.host);
            case 11:
                return RootNavHostKt.navigateToProfileEntry(this.host);
            case 12:
                return RootNavHostKt.openSettings(this.host);
            case 13:
                return RootNavHostKt.navigateToAccountEntry(this.host);
            case 14:
                return RootNavHostKt.navigateToSetupEntry(this.host);
            case 15:
                return RootNavHostKt.navigateToSettingsEntry(this.host);
            case 16:
                return RootNavHostKt.navigateUp(this.host);
            case 17:
                return RootNavHostKt.handleNavigation(this.host);
            case 18:
                return RootNavHostKt.navigateToHomeEntry(this.host);
            case 19:
                return RootNavHostKt.exerciseEntry(this.host);
            case 20:
                return RootNavHostKt.categoryEntry(this.host);
            case 21:
                return RootNavHostKt.openHome(this.host);
            case 22:
                return RootNavHostKt.favoritesEntry(this.host);
            case 23:
                return RootNavHostKt.examEntry(this.host);
            case 24:
                return RootNavHostKt.backToStart(this.host);
            case 25:
                return RootNavHostKt.openProfile(this.host);
            case 26:
                return RootNavHostKt.navigateToLearnEntry(this.host);
            case 27:
                return RootNavHostKt.feedbackEntry(this.host);
            case 28:
                return RootNavHostKt.navigateToOnboardingEntry(this.host);
            // Code 29 and any out-of-range value, including negatives, call openSummary instead of
            // failing.
            default:
                return RootNavHostKt.openSummary(this.host);
        }
    }
}
