/*
 * Five verb filter values with ALL first, plus a Kotlin EnumEntries list created once from
 * values() for getEntries.
 */
package com.alveno.wortkessel.core.db;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Filter by verb type. */
public enum VerbSubFilter {
    ALL, IRREGULAR, MODAL, SEIN, REKTION;

    private static final EnumEntries<VerbSubFilter> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<VerbSubFilter> getEntries() {
        return $ENTRIES;
    }
}
