/*
 * Three constants, Back, Close and None; getEntries returns the EnumEntries list built once from
 * values() at class load.
 */
package com.alveno.wortkessel.ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StudioHeaderLeading {
    Back,
    Close,
    None;

    private static final EnumEntries<StudioHeaderLeading> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<StudioHeaderLeading> getEntries() {
        return $ENTRIES;
    }
}
