/*
 * Outbox size constants: a cap of 500 and a warning level at 400.
 */
package com.alveno.wortkessel.core.model;

public final class OutboxKt {
    public static final int OUTBOX_CAP = 500;
    public static final int OUTBOX_WARN = 400;
}
