/*
 * Holds a repository, an action and flag bits for a two-argument invoke. invoke casts its
 * arguments to a composer and an int, then forwards all five values to one of two
 * AccountAccessDialogKt functions chosen by variant.
 */
package com.alveno.wortkessel.ui.screens.auth;

import com.alveno.wortkessel.data.AccessRepository;

public final class AccountAccessContent implements ia.e_2 {
    public final int variant;
    public final ia.a_2 action;
    public final AccessRepository repository;
    public final int flags;
    public AccountAccessContent(AccessRepository repository, ia.a_2 action, int flags, int variant) {
        this.variant = variant;
        this.repository = repository;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int v = this.variant;
        b1.o_2 composer = (b1.o_2) obj;
        // Unboxing throws NullPointerException on a null argument and ClassCastException on a
        // non-Integer. The composer cast above fails the same way for a wrong type.
        int i = ((Integer) obj2).intValue();
        // Variant 0 recomposes the dialog; any other value rebuilds it.
        switch (v) {
            case 0:
                    return AccountAccessDialogKt.recomposeAccountAccessDialog(this.repository, this.action, this.flags, composer, i);
            default:
                return AccountAccessDialogKt.rebuildAccountAccessDialog(this.repository, this.action, this.flags, composer, i);
        }
    }
}
