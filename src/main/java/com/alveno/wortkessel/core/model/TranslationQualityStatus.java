/*
 * Review states a translation can carry: NEEDS_REVIEW, REVIEWED, PUBLISHED and STALE. getValue
 * gives each as lowercase snake_case, such as needs_review, and getEntries returns all four in
 * declared order.
 */
package com.alveno.wortkessel.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TranslationQualityStatus {
    NEEDS_REVIEW("needs_review"),
    REVIEWED("reviewed"),
    PUBLISHED("published"),
    STALE("stale");

    private static final EnumEntries<TranslationQualityStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    TranslationQualityStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries<TranslationQualityStatus> getEntries() {
        return $ENTRIES;
    }
}
