package com.alveno.wortkessel.core.db;

public enum DueKind {
    /**
     * Reordering these changes ordinal() and the order in which values() lists them.
     */
    RIPE, RIPENING;

    private static final ba.a_2 $ENTRIES = ka.a_2.p(values());

    public static ba.a_2 getEntries() {
        return $ENTRIES;
    }
}
