/*
 * Three categories, RECENT, DUSTY and WAITING, whose EnumEntries list is built from values() at
 * class initialisation.
 */
package com.alveno.wortkessel.core.db;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReviewCategory {
    RECENT, DUSTY, WAITING;

    private static final EnumEntries<ReviewCategory> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ReviewCategory> getEntries() {
        return $ENTRIES;
    }
}
