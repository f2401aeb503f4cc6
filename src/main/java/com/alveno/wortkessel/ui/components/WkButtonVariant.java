package com.alveno.wortkessel.ui.components;

import ka.a_2;

public enum WkButtonVariant {
    Default,
    Destructive,
    Outline,
    Secondary,
    Ghost,
    Link;

    /**
     * Built once from values(), so entries keep declaration order.
     */
    private static final ba.a_2 $ENTRIES = a_2.p(values());

    public static ba.a_2 getEntries() {
        return $ENTRIES;
    }
}
