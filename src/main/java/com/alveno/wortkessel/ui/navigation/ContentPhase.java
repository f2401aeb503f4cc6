package com.alveno.wortkessel.ui.navigation;

public enum ContentPhase {
    DICTIONARY,
    SETS,
    PROGRESS;

    /**
     * Built once from values(), so entries follow declaration order.
     */
    private static final ba.a_2 $ENTRIES = ka.a_2.p(values());

    public static ba.a_2 getEntries() {
        return $ENTRIES;
    }
}
