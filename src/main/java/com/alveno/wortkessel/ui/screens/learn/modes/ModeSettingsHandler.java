/*
 * Applies a captured float to the object handed to invoke. Variant 0 casts it to
 * AudioRepeatSettings for AudioRepeatScreenKt.applyFloatSetting, and any other value casts it to
 * b0_2 for OnboardingTutorialScreenKt.applyLayerValue.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import com.alveno.wortkessel.core.model.AudioRepeatSettings;
import com.alveno.wortkessel.ui.screens.onboarding.OnboardingTutorialScreenKt;

import y1.b0_2;

// Shared lambda class; variant selects the call target.
public final class ModeSettingsHandler implements ia.c_2 {
    public final int variant;
    public final float value;

    public ModeSettingsHandler(float value, int variant) {
        this.variant = variant;
        this.value = value;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.variant) {
            case 0:
                // An argument of the wrong type throws ClassCastException before the helper runs.
                return AudioRepeatScreenKt.applyFloatSetting(this.value, (AudioRepeatSettings) o);
            default:
                return OnboardingTutorialScreenKt.applyLayerValue(this.value, (b0_2) o);
        }
    }
}
