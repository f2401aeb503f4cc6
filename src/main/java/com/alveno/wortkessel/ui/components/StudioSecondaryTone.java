/*
 * Two constants, Lilac and Neutral; getEntries returns an EnumEntries list built once from
 * values() during class initialization.
 */
package com.alveno.wortkessel.ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StudioSecondaryTone {
    Lilac,
    Neutral;

    private static final EnumEntries<StudioSecondaryTone> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<StudioSecondaryTone> getEntries() {
        return $ENTRIES;
    }
}
