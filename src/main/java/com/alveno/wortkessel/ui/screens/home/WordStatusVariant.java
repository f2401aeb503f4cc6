/*
 * Names five word states, from NEW through REVIEW; declaration order sets each one's ordinal and
 * its place in getEntries.
 */
package com.alveno.wortkessel.ui.screens.home;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WordStatusVariant {
    NEW,
    RIPE,
    RIPENING,
    DICTIONARY,
    REVIEW;
    /**
     * Built once from values(); getEntries hands out this same list on every call.
     */
    private static final EnumEntries<WordStatusVariant> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<WordStatusVariant> getEntries() {
        return $ENTRIES;
    }
}
