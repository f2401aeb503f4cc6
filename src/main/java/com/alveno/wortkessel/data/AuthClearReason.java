/*
 * Two reasons auth state is cleared, a logout or an expiry; getEntries lists both in that order.
 */
package com.alveno.wortkessel.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthClearReason {
    LOGOUT,
    EXPIRED;

    private static final EnumEntries<AuthClearReason> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AuthClearReason> getEntries() {
        return $ENTRIES;
    }
}
