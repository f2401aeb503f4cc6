/*
 * Two-valued enum, RIPE and RIPENING, whose entries list is built once from values() and reused by
 * getEntries.
 */
package com.alveno.wortkessel.core.db;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DueKind {
    RIPE, RIPENING;

    private static final EnumEntries<DueKind> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DueKind> getEntries() {
        return $ENTRIES;
    }
}
