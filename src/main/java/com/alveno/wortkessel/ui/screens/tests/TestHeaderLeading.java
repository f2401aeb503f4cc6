package com.alveno.wortkessel.ui.screens.tests;

public enum TestHeaderLeading {
    Close, Back;

    /**
     * Built once from values(), so entries follow declaration order; reordering constants changes
     * it.
     */
    private static final ba.a_2 $ENTRIES = ka.a_2.p(values());
    public static ba.a_2 getEntries() {
        return $ENTRIES;
    }
}
