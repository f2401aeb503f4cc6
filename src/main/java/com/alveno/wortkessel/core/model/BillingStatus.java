/*
 * States of a billing flow, each holding a lowercase string from getValue, with underscores kept,
 * such as pending_store for PENDING_STORE; getEntries returns all five constants in declared
 * order.
 */
package com.alveno.wortkessel.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BillingStatus {
    IDLE("idle"),
    REQUESTING("requesting"),
    PENDING_STORE("pending_store"),
    DONE("done"),
    FAILED("failed");

    private static final EnumEntries<BillingStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    BillingStatus(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries<BillingStatus> getEntries() {
        return $ENTRIES;
    }
}
