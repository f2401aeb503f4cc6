/*
 * The two stages of a content refresh, dictionary and sets, returned by getEntries in declared
 * order.
 */
package com.alveno.wortkessel.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentRefreshPhase {
    DICTIONARY,
    SETS;

    private static final EnumEntries<ContentRefreshPhase> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ContentRefreshPhase> getEntries() {
        return $ENTRIES;
    }
}
