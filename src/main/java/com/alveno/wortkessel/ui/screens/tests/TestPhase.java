package com.alveno.wortkessel.ui.screens.tests;

public enum TestPhase {
    ACTIVE, COMPLETE;

    /**
     * Built once from values(); entries keep declaration order, so reordering constants changes
     * them.
     */
    private static final ba.a_2 $ENTRIES = ka.a_2.p(values());
    public static ba.a_2 getEntries() {
        return $ENTRIES;
    }
}
