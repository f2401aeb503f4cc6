/*
 * Phases of a session, intro, game and complete, each with a lowercase string from getValue;
 * getEntries lists them in that declared order.
 */
package com.alveno.wortkessel.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SessionPhase {
    INTRO("intro"),
    GAME("game"),
    COMPLETE("complete");

    private static final EnumEntries<SessionPhase> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    SessionPhase(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries<SessionPhase> getEntries() {
        return $ENTRIES;
    }
}
