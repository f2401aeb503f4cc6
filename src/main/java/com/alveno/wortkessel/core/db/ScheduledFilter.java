package com.alveno.wortkessel.core.db;

public enum ScheduledFilter {
    /**
     * RIPENING and RIPE are in the opposite order to DueKind, so their ordinals differ between the
     * two enums.
     */
    RIPENING, RIPE, ERRORS;

    private static final ba.a_2 $ENTRIES = ka.a_2.p(values());

    public static ba.a_2 getEntries() {
        return $ENTRIES;
    }
}
