/*
 * Carries a modifier and two flag ints. invoke casts its two arguments to a composer and an int
 * and forwards everything to one of five content functions picked by variant, spanning the auth
 * form, the review modal and the session flow screens.
 */
package com.alveno.wortkessel.ui.screens.auth;

import com.alveno.wortkessel.ui.screens.learn.modes.ReviewEditModalKt;
import com.alveno.wortkessel.ui.screens.learn.session.SessionFlowScreenKt;

public final class ContentSlot implements ia.e_2 {
    public final int variant;
    public final r1.o_2 modifier;
    public final int flags1;
    public final int flags2;
    public ContentSlot(r1.o_2 modifier, int flags1, int flags2, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int v = this.variant;
        b1.o_2 composer = (b1.o_2) obj;
        // Unboxing throws if the second argument is null or not an Integer, before any target is
        // chosen.
        int i = ((Integer) obj2).intValue();
        // Variants 0 to 3 each map to one target. Variant 4 and every other value, negatives
        // included, fall to retryRoundBannerContent.
        switch (v) {
            case 0:
                 return AuthFormKitKt.updateAuthBrandMark(this.modifier, this.flags1, this.flags2, composer, i);
            case 1:
                 return SocialAuthButtonsKt.recomposeOrSeparator(this.modifier, this.flags1, this.flags2, composer, i);
            case 2:
                 return ReviewEditModalKt.recomposeDeferredBadge(this.modifier, this.flags1, this.flags2, composer, i);
            case 3:
                return SessionFlowScreenKt.noActiveSessionContent(this.modifier, this.flags1, this.flags2, composer, i);
            default:
                return SessionFlowScreenKt.retryRoundBannerContent(this.modifier, this.flags1, this.flags2, composer, i);
        }
    }
}
