/*
 * Checks a given revision number against 1: null counts as 0, so null, 0 or any negative value
 * requires selection, while 1 and up do not.
 */
package com.alveno.wortkessel.core.model;

public final class LanguageSelectionPolicy {
    public static final int $stable = 0;
    public static final int CURRENT_REVISION = 1;
    public static final LanguageSelectionPolicy INSTANCE = new LanguageSelectionPolicy();

    private LanguageSelectionPolicy() {
    }

    public final boolean requiresSelection(Integer num) {
        return (num != null ? num.intValue() : 0) < 1;
    }
}
