/*
 * Singleton exposing five color values as longs. They are computed once in the static initializer,
 * three through a0_2.d from long constants and two through a0_2.c from int constants.
 */
package com.alveno.wortkessel.ui.screens.onboarding;

import y1.a0_2;

/**
 * Colors used on the onboarding screens.
 */
public final class OnboardingPalette {

    public static final int $stable = 0;
    public static final OnboardingPalette INSTANCE;
    private static final long lime;
    private static final long green;
    private static final long purple;
    private static final long previewBorder;
    private static final long previewBackground;

    private OnboardingPalette() {
    }

    static {
        OnboardingPalette onboardingPalette = new OnboardingPalette();
        INSTANCE = onboardingPalette;
        // The getters return these stored longs directly, so every call sees the same value and no
        // conversion happens on access.
        lime = a0_2.d(4290174296L);
        green = a0_2.d(4286886432L);
        purple = a0_2.d(4287380925L);
        previewBorder = a0_2.c(780815303);
        previewBackground = a0_2.c(268435455);
    }

    public final long getGreen_0d7_KjU() {
        return green;
    }

    public final long getLime_0d7_KjU() {
        return lime;
    }

    public final long getPreviewBackground_0d7_KjU() {
        return previewBackground;
    }

    public final long getPreviewBorder_0d7_KjU() {
        return previewBorder;
    }

    public final long getPurple_0d7_KjU() {
        return purple;
    }
}
