/*
 * Holds free-tier daily caps as compile-time constants: 5 new words, 1 review session, 20 review
 * words and 20 review-list words. The private constructor leaves INSTANCE as the only object.
 */
package com.alveno.wortkessel.core.model;

public final class FreeLimits {
    public static final int $stable = 0;
    public static final int FREE_DAILY_NEW_WORD_LIMIT = 5;
    public static final int FREE_DAILY_REVIEW_SESSION_LIMIT = 1;
    public static final int FREE_DAILY_REVIEW_WORD_LIMIT = 20;
    public static final int FREE_REVIEW_LIST_WORD_LIMIT = 20;
    public static final FreeLimits INSTANCE = new FreeLimits();

    private FreeLimits() {
    }
}
