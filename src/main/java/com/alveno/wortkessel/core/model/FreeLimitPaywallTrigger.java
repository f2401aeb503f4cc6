/*
 * Reasons for showing a paywall after a free-tier limit, one per kind of limit: daily new words,
 * reviews and the review list. getValue gives the snake_case string, and FreeLimits in the same
 * package holds caps with matching names.
 */
package com.alveno.wortkessel.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FreeLimitPaywallTrigger {
    FREE_NEW_WORDS_LIMIT("free_new_words_limit"),
    FREE_REVIEW_LIMIT("free_review_limit"),
    FREE_REVIEW_LIST_LIMIT("free_review_list_limit");

    private static final EnumEntries<FreeLimitPaywallTrigger> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    FreeLimitPaywallTrigger(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries<FreeLimitPaywallTrigger> getEntries() {
        return $ENTRIES;
    }
}
