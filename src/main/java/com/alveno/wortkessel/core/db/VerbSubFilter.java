package com.alveno.wortkessel.core.db;

/** Filter by verb type. */
public enum VerbSubFilter {
    /**
     * ALL is first, so it has ordinal 0 and leads values().
     */
    ALL, IRREGULAR, MODAL, SEIN, REKTION;

    private static final ba.a_2 $ENTRIES = ka.a_2.p(values());

    public static ba.a_2 getEntries() {
        return $ENTRIES;
    }
}
