/*
 * One-argument callback that either forwards a paywall trigger to a c_2 target or looks up a list
 * item by index, depending on kind.
 */
package com.alveno.wortkessel.ui.screens.dictionary;

import com.alveno.wortkessel.core.model.FreeLimitPaywallTrigger;

import java.util.List;

import ia.c_2;

public final class DictionaryPaywallLambda implements c_2 {
    public final int kind;
    public final Object target;

    public DictionaryPaywallLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object changed) {
        // Kind 0 needs a c_2 target; any other kind treats target as a List and the argument as an
        // Integer index.
        switch (kind) {
            case 0:
                return DictionaryScreenKt.onPaywallTrigger((c_2)target, (FreeLimitPaywallTrigger)changed);
            default:
                return DictionaryScreenKt.itemAt((List)target, (Integer)changed);
        }
    }
}
