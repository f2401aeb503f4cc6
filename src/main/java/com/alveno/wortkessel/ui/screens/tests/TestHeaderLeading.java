/*
 * Enum with the constants Close and Back; getEntries returns an EnumEntries list built once from
 * values() when the class loads.
 */
package com.alveno.wortkessel.ui.screens.tests;

public enum TestHeaderLeading {
    Close, Back;

    private static final kotlin.enums.EnumEntries<TestHeaderLeading> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static kotlin.enums.EnumEntries<TestHeaderLeading> getEntries() {
        return $ENTRIES;
    }
}
