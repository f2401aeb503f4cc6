/*
 * Enum of the two phases ACTIVE and COMPLETE; getEntries returns one EnumEntries list created from
 * values() at class load.
 */
package com.alveno.wortkessel.ui.screens.tests;

public enum TestPhase {
    ACTIVE, COMPLETE;

    private static final kotlin.enums.EnumEntries<TestPhase> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static kotlin.enums.EnumEntries<TestPhase> getEntries() {
        return $ENTRIES;
    }
}
