/*
 * Three content phases in the fixed order DICTIONARY, SETS, PROGRESS. getEntries returns one list
 * built once from values(), so its order follows this declaration.
 */
package com.alveno.wortkessel.ui.navigation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentPhase {
    DICTIONARY,
    SETS,
    PROGRESS;

    private static final EnumEntries<ContentPhase> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ContentPhase> getEntries() {
        return $ENTRIES;
    }
}
