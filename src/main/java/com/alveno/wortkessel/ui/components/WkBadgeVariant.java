/*
 * Four constants, Default, Secondary, Destructive and Outline; getEntries returns an EnumEntries
 * list built once from values() at class load.
 */
package com.alveno.wortkessel.ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WkBadgeVariant {
    Default,
    Secondary,
    Destructive,
    Outline;

    private static final EnumEntries<WkBadgeVariant> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<WkBadgeVariant> getEntries() {
        return $ENTRIES;
    }
}
