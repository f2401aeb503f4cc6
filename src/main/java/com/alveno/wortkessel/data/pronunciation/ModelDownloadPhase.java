/*
 * Enumerates the six download phases; getEntries returns them in declaration order, from IDLE to
 * FAILED.
 */
package com.alveno.wortkessel.data.pronunciation;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

/**
 * Lifecycle states of the pronunciation model download.
 */
public enum ModelDownloadPhase {
    IDLE,
    DOWNLOADING,
    VERIFYING,
    INSTALLING,
    DONE,
    FAILED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
