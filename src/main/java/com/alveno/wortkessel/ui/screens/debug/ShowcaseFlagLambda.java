/*
 * Binds one boolean to one of seven single-argument helpers on different screens, chosen by mode,
 * so the same class can serve as several one-argument callbacks. invoke passes enabled first and
 * the call argument second, cast to the type that helper expects, and returns the helper's result
 * unchanged.
 */
package com.alveno.wortkessel.ui.screens.debug;

import com.alveno.wortkessel.core.model.AudioRepeatSettings;
import com.alveno.wortkessel.ui.components.KesselMascotStyle;
import com.alveno.wortkessel.ui.screens.grammar.GrammarLevelChipsKt;
import com.alveno.wortkessel.ui.screens.learn.modes.AudioRepeatScreenKt;
import com.alveno.wortkessel.ui.screens.onboarding.LanguageSelectionScreenKt;
import com.alveno.wortkessel.ui.screens.onboarding.OnboardingFinishScreensKt;
import com.alveno.wortkessel.ui.screens.onboarding.OnboardingTutorialScreenKt;
import com.alveno.wortkessel.ui.screens.paywall.PaywallScreenKt;

public final class ShowcaseFlagLambda implements ia.c_2 {

    public final int mode;
    /**
     * Fixed at construction and handed as the first argument to whichever helper mode selects.
     */
    public final boolean enabled;

    // Mode 0 = describeMascotStyle
    public ShowcaseFlagLambda(int mode, boolean enabled) {
        this.mode = mode;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object p0) {
        // Modes 1, 3, 4 and the default all cast p0 to z2.b0_2, while 0, 2 and 5 need other types.
        // Any mode above 5 or below 0 reaches the paywall helper.
        switch (mode) {
            case 0:
                return StudioShowcaseScreenKt.describeMascotStyle(enabled, (KesselMascotStyle) p0);
            case 1:
                return GrammarLevelChipsKt.applySelectedSemantics(enabled, (z2.b0_2) p0);
            case 2:
                return AudioRepeatScreenKt.withTranslations(enabled, (AudioRepeatSettings) p0);
            case 3:
                return LanguageSelectionScreenKt.applySelectedSemantics(enabled, (z2.b0_2) p0);
            case 4:
                return OnboardingFinishScreensKt.levelRowSemantics(enabled, (z2.b0_2) p0);
            case 5:
                return OnboardingTutorialScreenKt.applyDimGraphicsLayer(enabled, (y1.b0_2) p0);
            default:
                return PaywallScreenKt.applySelectedSemantics(enabled, (z2.b0_2) p0);
        }
    }
}
