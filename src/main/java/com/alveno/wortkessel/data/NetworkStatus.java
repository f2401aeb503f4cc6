/*
 * Network state as unknown, online or offline, each with a lowercase string from getValue. UNKNOWN
 * is declared first, so its ordinal is 0.
 */
package com.alveno.wortkessel.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NetworkStatus {
    UNKNOWN("unknown"),
    ONLINE("online"),
    OFFLINE("offline");

    private static final EnumEntries<NetworkStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    NetworkStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries<NetworkStatus> getEntries() {
        return $ENTRIES;
    }
}
