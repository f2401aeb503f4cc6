/*
 * Three grades of pronunciation, great, ok and poor, each with a lowercase string from getValue;
 * getEntries lists them in that order, best first.
 */
package com.alveno.wortkessel.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PronunciationQuality {
    GREAT("great"),
    OK("ok"),
    POOR("poor");

    private static final EnumEntries<PronunciationQuality> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    PronunciationQuality(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries<PronunciationQuality> getEntries() {
        return $ENTRIES;
    }
}
