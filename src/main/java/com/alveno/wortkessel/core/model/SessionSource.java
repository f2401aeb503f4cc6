/*
 * Origins of a session: blocks, review or a custom set. getValue maps each to a lowercase string,
 * so CUSTOM_SET becomes custom_set.
 */
package com.alveno.wortkessel.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SessionSource {
    BLOCKS("blocks"),
    REVIEW("review"),
    CUSTOM_SET("custom_set");

    private static final EnumEntries<SessionSource> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    SessionSource(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries<SessionSource> getEntries() {
        return $ENTRIES;
    }
}
