/*
 * Three word orderings, matching the first three constants of DictionarySortBy without PROGRESS,
 * with a cached EnumEntries list.
 */
package com.alveno.wortkessel.core.db;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WordSortBy {
    ALPHA_DE, ALPHA_RU, LEVEL;

    private static final EnumEntries<WordSortBy> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<WordSortBy> getEntries() {
        return $ENTRIES;
    }
}
