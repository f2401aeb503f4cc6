/*
 * Serves as a no-argument factory addressed by an integer id: ids 0 to 9 build the mode icons, 10
 * to 18 produce callbacks and initial state values for the report, review, yes/no and paywall
 * screens, and 19 onward build the main icons. Each invoke() runs the chosen builder again and
 * returns its result, so any caching is up to the caller.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import com.alveno.wortkessel.ui.screens.paywall.PaywallScreenKt;
import com.alveno.wortkessel.ui.screens.sets.MainIcons;

import functions.Clock;

public final class MainIconSupplier implements Clock {
    // Picks the branch of invoke() to run.
    public final int id;

    @Override // functions.Clock
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return ModeIcons.buildFirstIcon();
            case 1:
                return ModeIcons.buildSecondIcon();
            case 2:
                return ModeIcons.buildThirdIcon();
            case 3:
                return ModeIcons.buildFourthIcon();
            case 4:
                return ModeIcons.buildFifthIcon();
            case 5:
                return ModeIcons.buildSixthIcon();
            case 6:
                return ModeIcons.buildSeventhIcon();
            case 7:
                return ModeIcons.buildEighthIcon();
            case 8:
                return ModeIcons.buildNinthIcon();
            case 9:
                return ModeIcons.buildTenthIcon();
            case 10:
                // From here through id 18 the results come from screen helpers rather than icon
                // builders, so the runtime type of the returned Object varies with id.
                return ReportErrorSheetKt.noOpCallback();
            case 11:
                return ReportErrorSheetKt.createCategoryIndexState();
            case 12:
                return ReportErrorSheetKt.createDescriptionState();
            case 13:
                return ReviewHubScreenKt.noOpAction();
            case 14:
                return ReviewHubScreenKt.emptyAction();
            case 15:
                return YesNoScreenKt.createLessonWordIdsState();
            case 16:
                return YesNoScreenKt.createBooleanState();
            case 17:
                return YesNoScreenKt.noOp();
            case 18:
                return PaywallScreenKt.createIntervalState();
            case 19:
                return MainIcons.buildFirstIcon();
            case 20:
                return MainIcons.buildSecondIcon();
            case 21:
                return MainIcons.buildThirdIcon();
            case 22:
                return MainIcons.buildFourthIcon();
            case 23:
                return MainIcons.buildFifthIcon();
            case 24:
                return MainIcons.buildSixthIcon();
            case 25:
                return MainIcons.buildSeventhIcon();
            case 26:
                return MainIcons.buildEighthIcon();
            case 27:
                return MainIcons.buildNinthIcon();
            case 28:
                return MainIcons.buildTenthIcon();
            // Any id above 28, or any negative id, builds the eleventh main icon; ids are not
            // range-checked.
            default:
                return MainIcons.buildEleventhIcon();
        }
    }

    /**
     * The id is the only state, and it is final.
     */
    public MainIconSupplier(int i) {
        this.id = i;
    }
}
