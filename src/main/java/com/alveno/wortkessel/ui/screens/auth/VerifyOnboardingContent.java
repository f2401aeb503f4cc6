/*
 * Holds two three-argument content lambdas and a flag int. invoke casts its arguments to a
 * composer and an int and passes everything to the verify-email scaffold for variant 0, or to the
 * onboarding layout for any other variant.
 */
package com.alveno.wortkessel.ui.screens.auth;

import com.alveno.wortkessel.ui.screens.onboarding.OnboardingCommonKt;

public final class VerifyOnboardingContent implements ia.e_2 {
    public final int variant;
    public final ia.f_2 content;
    public final ia.f_2 footer;
    public final int flags;
    public VerifyOnboardingContent(ia.f_2 content, ia.f_2 footer, int flags, int variant) {
        this.variant = variant;
        this.content = content;
        this.footer = footer;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int v = this.variant;
        b1.o_2 composer = (b1.o_2) obj;
        // Unboxing throws if the second argument is null or not an Integer, before any target is
        // called.
        int i = ((Integer) obj2).intValue();
        switch (v) {
            case 0:
                    return VerifyEmailScreenKt.showVerifyScaffold(this.content, this.footer, this.flags, composer, i);
            default:
                return OnboardingCommonKt.recomposeOnboardingLayout(this.content, this.footer, this.flags, composer, i);
        }
    }
}
