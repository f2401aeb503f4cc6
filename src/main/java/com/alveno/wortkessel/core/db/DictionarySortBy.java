/*
 * Lists the four orderings a dictionary can use, with a Kotlin EnumEntries list built once from
 * values().
 */
package com.alveno.wortkessel.core.db;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DictionarySortBy {
    ALPHA_DE, ALPHA_RU, LEVEL, PROGRESS;

    private static final EnumEntries<DictionarySortBy> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DictionarySortBy> getEntries() {
        return $ENTRIES;
    }
}
