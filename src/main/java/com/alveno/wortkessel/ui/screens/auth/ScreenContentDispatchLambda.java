/*
 * Forwards a color set plus the three call-time arguments to one of six content functions, picking
 * the target from $id. Ids 0 to 4 select, in order, the verify-email body, type section, cards
 * section, colors section and permissions content. Any other id falls through to the test-runner
 * text button label. The nested labelled blocks act as an if-else chain, where each break skips
 * ahead to the next id test.
 */
package com.alveno.wortkessel.ui.screens.auth;

import c0.i2_2;
import c0.z_2;

import com.alveno.wortkessel.ui.screens.debug.StudioShowcaseScreenKt;
import com.alveno.wortkessel.ui.screens.onboarding.OnboardingFinishScreensKt;
import com.alveno.wortkessel.ui.screens.tests.TestRunnerScreenKt;
import com.alveno.wortkessel.ui.theme.WortkesselColors;

import ia.f_2;

public final class ScreenContentDispatchLambda implements f_2 {
    // Selects which composable this lambda forwards to.
    public final int $id;
    /**
     * Passed to every branch; apart from $id it is the only captured value.
     */
    public final WortkesselColors colors;

    /**
     * variant is not checked, so any value outside 0 to 4 is accepted and lands in the final
     * fallback.
     */
    public ScreenContentDispatchLambda(WortkesselColors wortkesselColors, int variant) {
        this.$id = variant;
        this.colors = wortkesselColors;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        afterTypeSection : {
            afterVerifySection : {
                // Id 0 returns here; any other id breaks out of the inner block to test for id 1.
                if (this.$id != 0) break afterVerifySection;
                z_2 cardScope = (z_2)scope;
                b1.o_2 composer = (b1.o_2)composerArg;
                int changed = ((Integer)changedArg).intValue();
                return VerifyEmailScreenKt.renderSessionBody(this.colors, cardScope, composer, changed);
            }
            if (this.$id != 1) break afterTypeSection;
            z_2 cardScope = (z_2)scope;
            b1.o_2 composer = (b1.o_2)composerArg;
            int changed = ((Integer)changedArg).intValue();
            return StudioShowcaseScreenKt.typeSectionContent(this.colors, cardScope, composer, changed);
        }
        // Id 2 goes to cardsSectionContent at the bottom, 3 to colorsSectionContent and 4 to
        // permissionsScaffoldContent. Trace for $id 3: it is neither 0 nor 1, so both labelled
        // blocks are left. Then 3 != 2 enters this block, and 3 == 3 skips the inner block and
        // returns colorsSectionContent.
        if (this.$id != 2) {
            if (this.$id != 3) {
                if (this.$id != 4) {
                    // Only this fallback casts the scope to i2_2 rather than z_2. Callers using
                    // any id outside 0 to 4 must pass a scope of that type, or the cast throws
                    // ClassCastException.
                    i2_2 boxScope = (i2_2)scope;
                    b1.o_2 composer = (b1.o_2)composerArg;
                    int changed = ((Integer)changedArg).intValue();
                    return TestRunnerScreenKt.textButtonLabel(this.colors, boxScope, composer, changed);
                }
                z_2 cardScope = (z_2)scope;
                b1.o_2 composer = (b1.o_2)composerArg;
                int changed = ((Integer)changedArg).intValue();
                return OnboardingFinishScreensKt.permissionsScaffoldContent(this.colors, cardScope, composer, changed);
            }
            z_2 cardScope = (z_2)scope;
            b1.o_2 composer = (b1.o_2)composerArg;
            int changed = ((Integer)changedArg).intValue();
            return StudioShowcaseScreenKt.colorsSectionContent(this.colors, cardScope, composer, changed);
        }
        z_2 cardScope = (z_2)scope;
        b1.o_2 composer = (b1.o_2)composerArg;
        int changed = ((Integer)changedArg).intValue();
        return StudioShowcaseScreenKt.cardsSectionContent(this.colors, cardScope, composer, changed);
    }
}
