/*
 * Marks an audio pack install as coming from the user or from recovery. getValue returns each
 * one's lowercase string, and getEntries returns both constants.
 */
package com.alveno.wortkessel.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AudioPackInstallSource {
    USER("user"),
    RECOVERY("recovery");

    private static final EnumEntries<AudioPackInstallSource> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    AudioPackInstallSource(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries<AudioPackInstallSource> getEntries() {
        return $ENTRIES;
    }
}
