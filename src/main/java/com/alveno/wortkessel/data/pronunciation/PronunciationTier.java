/*
 * Three tiers for a pronunciation score, declared from best to worst: GREAT, OK, then POOR.
 */
package com.alveno.wortkessel.data.pronunciation;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

/**
 * Tier classification for a pronunciation score.
 */
public enum PronunciationTier {
    GREAT,
    OK,
    POOR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
