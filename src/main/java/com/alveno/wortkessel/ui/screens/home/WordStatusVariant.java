package com.alveno.wortkessel.ui.screens.home;

/**
 * ordinal() and values() follow this declared order, so reordering changes them.
 */
public enum WordStatusVariant {
    NEW,
    RIPE,
    RIPENING,
    DICTIONARY,
    REVIEW;
    private static final ba.a_2 $ENTRIES = ka.a_2.p(values());

    public static ba.a_2 getEntries() {
        return $ENTRIES;
    }
}
