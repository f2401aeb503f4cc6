/*
 * A two-argument function object that routes a composer and an int to one of four
 * StatisticsScreenKt functions, passing the same stored WordStats and offset to each. Kind 0
 * selects levelsCard, 1 selects totalsRow and 2 selects statesCard; any other value, including a
 * negative or out-of-range kind, falls through to hardestCard.
 */
package com.alveno.wortkessel.ui.screens.statistics;

import app.dispatch.o_2;

import ia.e_2;

public final class StatisticsSwitchFunction implements e_2 {
    public final int kind;
    public final WordStats stats;
    public final int offset;

    public StatisticsSwitchFunction(WordStats stats, int offset, int kind) {
        this.kind = kind;
        this.stats = stats;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int kind = this.kind;
        o_2 composer = (o_2) o;
        int intValue = (Integer) o1;
        switch (kind) {
            case 0:
                return StatisticsScreenKt.levelsCard(stats, offset, composer, intValue);
            case 1:
                return StatisticsScreenKt.totalsRow(stats, offset, composer, intValue);
            case 2:
                return StatisticsScreenKt.statesCard(stats, offset, composer, intValue);
            default:
                return StatisticsScreenKt.hardestCard(stats, offset, composer, intValue);
        }
    }
}
