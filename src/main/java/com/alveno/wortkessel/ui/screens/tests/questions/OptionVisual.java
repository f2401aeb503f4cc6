/*
 * Enum of five visual states, Idle through Dimmed, exposing a Kotlin EnumEntries view built once
 * from values() when the class loads.
 */
package com.alveno.wortkessel.ui.screens.tests.questions;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum OptionVisual {
    Idle, Selected, Correct, WrongSelected, Dimmed;

    private static final EnumEntries<OptionVisual> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<OptionVisual> getEntries() { return $ENTRIES; }
}
