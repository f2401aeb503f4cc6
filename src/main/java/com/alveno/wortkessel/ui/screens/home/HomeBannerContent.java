/*
 * Holds the arguments for one of two composables and replays them when invoked with composerArg
 * and changedArg. Kind 0 passes number, label, caption, a click action, modifier and the two flag
 * ints to HomeScreenKt.homeFeatureChipContent. Any other kind passes them to
 * OnboardingCommonKt.onboardingTextContent. The constructor that runs fixes kind, and extra holds
 * the one value that differs between the two targets, so the casts in invoke hold only because
 * kind and extra are set together.
 */
package com.alveno.wortkessel.ui.screens.home;

import com.alveno.wortkessel.ui.screens.onboarding.OnboardingCommonKt;

public final class HomeBannerContent implements ia.e_2 {
    // Selects which composable is restarted in invoke()
    public final int kind;
    public final int number;
    public final String label;
    public final String caption;
    /**
     * Holds an ia.a_2 click action when kind is 0 and a String when kind is 1; invoke casts by
     * kind, so the two must not be mixed.
     */
    public final Object extra;
    public final r1.o_2 modifier;
    public final int changedFlags;
    public final int defaultFlags;

    public HomeBannerContent(int number, String label, String caption, ia.a_2 onClick, r1.o_2 modifier, int changedFlags, int defaultFlags) {
        this.kind = 0;
        this.number = number;
        this.label = label;
        this.caption = caption;
        this.extra = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                ia.a_2 onClick = (ia.a_2) this.extra;
                b1.o_2 composer = (b1.o_2) composerArg;
                // Unboxing changedArg throws if it is null or not an Integer.
                int changed = (Integer) changedArg;
                return HomeScreenKt.homeFeatureChipContent(this.number, this.label, this.caption, onClick, this.modifier, this.changedFlags, this.defaultFlags, composer, changed);
            }
            default: {
                String text = (String) this.extra;
                b1.o_2 composer = (b1.o_2) composerArg;
                int changed = (Integer) changedArg;
                // Arguments go out in onboardingTextContent's order (label, modifier, caption,
                // text, number), which differs from the first constructor's order.
                return OnboardingCommonKt.onboardingTextContent(this.label, this.modifier, this.caption, text, this.number, this.changedFlags, this.defaultFlags, composer, changed);
            }
        }
    }

    public HomeBannerContent(String label, r1.o_2 modifier, String caption, String text, int number, int changedFlags, int defaultFlags) {
        this.kind = 1;
        this.label = label;
        this.modifier = modifier;
        this.caption = caption;
        this.extra = text;
        this.number = number;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
