package com.alveno.wortkessel.data.pronunciation;

import entries.EnumEntries;

import enums.CardRenderer;

/**
 * Tier classification for a pronunciation score.
 */
public enum PronunciationTier {
    /**
     * Listed best to worst, so ordinal() rises as the tier gets worse.
     */
    GREAT,
    OK,
    POOR;

    private static final EnumEntries $ENTRIES = CardRenderer.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
