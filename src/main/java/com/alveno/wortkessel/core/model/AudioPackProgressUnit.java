/*
 * Units an audio pack progress figure can be counted in: bytes, clips or none. The string that
 * getValue returns for each constant is its name in lowercase.
 */
package com.alveno.wortkessel.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AudioPackProgressUnit {
    BYTES("bytes"),
    CLIPS("clips"),
    NONE("none");

    private static final EnumEntries<AudioPackProgressUnit> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    AudioPackProgressUnit(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries<AudioPackProgressUnit> getEntries() {
        return $ENTRIES;
    }
}
