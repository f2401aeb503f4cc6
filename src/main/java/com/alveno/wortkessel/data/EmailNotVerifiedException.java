/*
 * Checked exception with no message of its own, for the email-not-verified case.
 */
package com.alveno.wortkessel.data;

public final class EmailNotVerifiedException extends Exception {
    public static final int $stable = 8;
}
