package com.alveno.wortkessel.core.db;

public enum ReviewCategory {
    RECENT, DUSTY, WAITING;

    /**
     * Computed once at class load; getEntries never rebuilds it.
     */
    private static final ba.a_2 $ENTRIES = ka.a_2.p(values());

    public static ba.a_2 getEntries() {
        return $ENTRIES;
    }
}
