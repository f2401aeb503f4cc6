/*
 * Four fixed StatusCardColors sets, each built once from four color longs and a trailing null.
 * Every getter returns the same shared instance on each call.
 */
package com.alveno.wortkessel.ui.theme;

import y1.a0_2;

/** Colors for the status cards. */
public final class CardColors {
    public static final int $stable = 0;
    public static final CardColors INSTANCE = new CardColors();
    private CardColors() {}
    private static final StatusCardColors ripe =
        new StatusCardColors(a0_2.d(4294245348L), a0_2.d(4281419544L), a0_2.d(4284912407L), a0_2.d(4290174296L), null);
    private static final StatusCardColors newCard =
        new StatusCardColors(a0_2.d(4293851348L), a0_2.d(4280241450L), a0_2.d(4283331092L), a0_2.d(4290174296L), null);
    private static final StatusCardColors ripening =
        new StatusCardColors(a0_2.d(4294307579L), a0_2.d(4282195794L), a0_2.d(4285738910L), a0_2.d(4292326634L), null);
    /**
     * The four values equal DomainColors' audio-button literals in the order bg, bg dark, icon,
     * icon dark, written out separately, so editing one class leaves the other unchanged.
     */
    private static final StatusCardColors dictionary =
        new StatusCardColors(a0_2.d(4292603127L), a0_2.d(4279908958L), a0_2.d(4279917194L), a0_2.d(4287615727L), null);
    public final StatusCardColors getRipe() { return ripe; }
    public final StatusCardColors getNew() { return newCard; }
    public final StatusCardColors getRipening() { return ripening; }
    public final StatusCardColors getDictionary() { return dictionary; }
}
