package com.alveno.wortkessel.core.db;

public enum DictionarySortBy {
    ALPHA_DE, ALPHA_RU, LEVEL, PROGRESS;

    /**
     * Built once when the class initializes, from values(), so every getEntries call returns the
     * same object.
     */
    private static final ba.a_2 $ENTRIES = ka.a_2.p(values());

    public static ba.a_2 getEntries() {
        return $ENTRIES;
    }
}
