/*
 * Constants name stages of audio pack progress, from DOWNLOAD to DONE, each paired with a
 * lowercase string that getValue returns; getEntries yields all six in declaration order.
 */
package com.alveno.wortkessel.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AudioPackProgressPhase {
    DOWNLOAD("download"),
    FINALIZE("finalize"),
    EXTRACT("extract"),
    INSTALL("install"),
    DELETE("delete"),
    DONE("done");

    private static final EnumEntries<AudioPackProgressPhase> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    AudioPackProgressPhase(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries<AudioPackProgressPhase> getEntries() {
        return $ENTRIES;
    }
}
