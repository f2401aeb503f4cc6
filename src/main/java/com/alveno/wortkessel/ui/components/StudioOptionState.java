/*
 * Five constants from Idle to Dimmed; getEntries returns one EnumEntries list, built from values()
 * when the class initializes.
 */
package com.alveno.wortkessel.ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StudioOptionState {
    Idle,
    Selected,
    Correct,
    Wrong,
    Dimmed;

    private static final EnumEntries<StudioOptionState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<StudioOptionState> getEntries() {
        return $ENTRIES;
    }
}
