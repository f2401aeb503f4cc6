/*
 * Bundles a text, a callback, a modifier, an enabled flag and two flag ints, and invoke forwards
 * them with the composer and int arguments to one of three screen functions. Each of the three
 * constructors takes the same types in a different order and fixes the variant, so the argument
 * order at the call site decides which target runs. Every target receives the fields in the same
 * order, whichever constructor was used.
 */
package com.alveno.wortkessel.ui.screens.auth;

import com.alveno.wortkessel.ui.screens.sets.MainScreensCommonKt;
import com.alveno.wortkessel.ui.screens.settings.SettingsScreenKt;

public final class AuthFormContent implements ia.e_2 {
    public final int variant;
    public final String text;
    public final ia.a_2 callback;
    public final r1.o_2 modifier;
    public final boolean enabled;
    public final int flags1;
    public final int flags2;
    /**
     * Variant 0 takes the text first and then the callback, and routes to
     * AuthFormKitKt.updateAuthLinkButton.
     */
    public AuthFormContent(String text, ia.a_2 callback, r1.o_2 modifier, boolean enabled, int flags1, int flags2) {
        this.variant = 0;
        this.text = text;
        this.callback = callback;
        this.modifier = modifier;
        this.enabled = enabled;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    /**
     * Variant 1 takes the boolean first, and routes to MainScreensCommonKt.listEmptyStateAdapter.
     */
    public AuthFormContent(boolean enabled, String text, ia.a_2 callback, r1.o_2 modifier, int flags1, int flags2) {
        this.variant = 1;
        this.enabled = enabled;
        this.text = text;
        this.callback = callback;
        this.modifier = modifier;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    /**
     * Variant 2 takes the text and then the boolean, and routes to SettingsScreenKt.ChoiceChip2.
     */
    public AuthFormContent(String text, boolean enabled, ia.a_2 callback, r1.o_2 modifier, int flags1, int flags2) {
        this.variant = 2;
        this.text = text;
        this.enabled = enabled;
        this.callback = callback;
        this.modifier = modifier;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The constructors only ever set 0, 1 or 2, so default handles exactly variant 2.
        switch (this.variant) {
            case 0:
                b1.o_2 composer = (b1.o_2) obj;
                // Each branch unboxes the second argument, which throws if that argument is null
                // or not an Integer.
                int i = ((Integer) obj2).intValue();
                 return AuthFormKitKt.updateAuthLinkButton(this.text, this.callback, this.modifier, this.enabled, this.flags1, this.flags2, composer, i);
            case 1:
                b1.o_2 composer2 = (b1.o_2) obj;
                int i2 = ((Integer) obj2).intValue();
                 return MainScreensCommonKt.listEmptyStateAdapter(this.text, this.callback, this.modifier, this.enabled, this.flags1, this.flags2, composer2, i2);
            default:
                b1.o_2 composer3 = (b1.o_2) obj;
                int i3 = ((Integer) obj2).intValue();
                return SettingsScreenKt.ChoiceChip2(this.text, this.callback, this.modifier, this.enabled, this.flags1, this.flags2, composer3, i3);
        }
    }
}
