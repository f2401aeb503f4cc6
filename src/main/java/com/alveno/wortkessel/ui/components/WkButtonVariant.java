/*
 * Six constants in declaration order from Default through Link; getEntries returns the EnumEntries
 * list built once from values() at class load.
 */
package com.alveno.wortkessel.ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WkButtonVariant {
    Default,
    Destructive,
    Outline,
    Secondary,
    Ghost,
    Link;

    private static final EnumEntries<WkButtonVariant> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<WkButtonVariant> getEntries() {
        return $ENTRIES;
    }
}
