/*
 * One-argument lambda whose type code, fixed at construction, picks one of nine onboarding
 * helpers. It casts its single argument to the type that helper takes and returns the helper's
 * result.
 */
package com.alveno.wortkessel.ui.screens.onboarding;

import com.alveno.wortkessel.core.model.AppSettings;

import p5.f0_2;
import p5.k0_2;

import z2.b0_2;

/**
 * One-argument lambda dispatching to onboarding screen helpers.
 */
public final class OnboardingMappingFunction implements ia.c_2 {

    public final int type;

    public OnboardingMappingFunction(final int type) {
        this.type = type;
    }

    @Override
    public final Object invoke(final Object argument) {
        // The caller must pair each code with the matching argument type: 0 takes AppSettings, 1
        // takes f0_2, 2 takes k0_2, 3 takes a2.e_2, and 4 to 7 take b0_2. Any other code, such as
        // 8, also takes b0_2, and a mismatch throws ClassCastException.
        switch (this.type) {
            default: {
                return OnboardingTutorialScreenKt.applyThirdTutorialSemantics((b0_2) argument);
            }
            case 7: {
                return OnboardingTutorialScreenKt.applySecondTutorialSemantics((b0_2) argument);
            }
            case 6: {
                return OnboardingTutorialScreenKt.applyFirstTutorialSemantics((b0_2) argument);
            }
            case 5: {
                return OnboardingCommonKt.applySecondCommonSemantics((b0_2) argument);
            }
            case 4: {
                return OnboardingCommonKt.applyFirstCommonSemantics((b0_2) argument);
            }
            case 3: {
                return OnboardingCommonKt.drawContent((a2.e_2) argument);
            }
            case 2: {
                return OnboardingFinishScreensKt$OnboardingSuccessScreen$1$1$1$1.configureWelcomeNavOptions((k0_2) argument);
            }
            case 1: {
                return OnboardingFinishScreensKt$OnboardingSuccessScreen$1$1$1$1.setPopUpToInclusive((f0_2) argument);
            }
            case 0: {
                return OnboardingFinishScreensKt$OnboardingSuccessScreen$1$1$1$1.markOnboardingCompleted((AppSettings) argument);
            }
        }
    }
}
