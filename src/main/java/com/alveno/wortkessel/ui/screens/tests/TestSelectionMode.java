package com.alveno.wortkessel.ui.screens.tests;

public enum TestSelectionMode {
    Catalog, Personal;

    /**
     * Built once from values(), so entry order matches declaration order and moves with it.
     */
    private static final ba.a_2 $ENTRIES = ka.a_2.p(values());
    public static ba.a_2 getEntries() {
        return $ENTRIES;
    }
}
