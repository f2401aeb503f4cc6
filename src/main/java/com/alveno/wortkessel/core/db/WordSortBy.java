package com.alveno.wortkessel.core.db;

public enum WordSortBy {
    /**
     * Same first three constants as DictionarySortBy, which adds PROGRESS; the two are separate
     * types.
     */
    ALPHA_DE, ALPHA_RU, LEVEL;

    private static final ba.a_2 $ENTRIES = ka.a_2.p(values());

    public static ba.a_2 getEntries() {
        return $ENTRIES;
    }
}
