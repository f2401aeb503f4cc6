/*
 * Names three tones, Neutral, Lilac and Lime; the enum is package-private, so only code in this
 * package can use them.
 */
package com.alveno.wortkessel.ui.screens.home;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum TrialTone {
    Neutral,
    Lilac,
    Lime;
    /**
     * Holds the constants in declaration order, so ordinal 0 is Neutral.
     */
    private static final EnumEntries<TrialTone> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TrialTone> getEntries() {
        return $ENTRIES;
    }
}
