/*
 * Two ways loading auth can fail, a timeout or a storage error; getEntries returns both.
 */
package com.alveno.wortkessel.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthLoadError {
    TIMEOUT,
    STORAGE;

    private static final EnumEntries<AuthLoadError> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AuthLoadError> getEntries() {
        return $ENTRIES;
    }
}
