/*
 * Enum with the constants Catalog and Personal; getEntries returns an EnumEntries list created
 * once from values().
 */
package com.alveno.wortkessel.ui.screens.tests;

public enum TestSelectionMode {
    Catalog, Personal;

    private static final kotlin.enums.EnumEntries<TestSelectionMode> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static kotlin.enums.EnumEntries<TestSelectionMode> getEntries() {
        return $ENTRIES;
    }
}
