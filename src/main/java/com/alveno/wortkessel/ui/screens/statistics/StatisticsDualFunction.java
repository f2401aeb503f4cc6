/*
 * Packs the arguments of one of two composable calls into a two-argument function object and
 * forwards them when it is invoked. The constructor that runs fixes mode. The DailyStats
 * constructor sets 0, and invoke passes the stored values, the composer and the incoming int to
 * StatisticsScreenKt.periodCard. The l1.e_2 constructor sets 1, and invoke forwards to n1_2.c.
 * Most fields are typed Object, so each branch casts them back to the types that its own
 * constructor stored.
 */
package com.alveno.wortkessel.ui.screens.statistics;

import app.dispatch.o_2;
import app.dispatch.v_2;

import com.alveno.wortkessel.core.model.DailyStats;

import ia.c_2;

import java.util.Locale;

import u9.z_2;

import x0.n1_2;

public final class StatisticsDualFunction implements ia.e_2 {
    /**
     * Picks the invoke branch; it is only ever 0 or 1, set by whichever constructor ran.
     */
    public final int mode;
    /**
     * Holds a DailyStats in mode 0 and an l1.e_2 in mode 1; wordStats, period and locale are
     * likewise reused with a different type per mode.
     */
    public final Object dailyStats;
    public final Object wordStats;
    public final Object period;
    public final boolean enabled;
    public final Object locale;
    public final u9.e_2 onSelect;
    public final ia.a_2 onRetry;
    public final int flags;

    public StatisticsDualFunction(DailyStats dailyStats, WordStats wordStats, WordStats.Period period, boolean enabled, Locale locale, c_2 onSelect, ia.a_2 onRetry, int flags) {
        this.mode = 0;
        this.dailyStats = dailyStats;
        this.wordStats = wordStats;
        this.period = period;
        this.enabled = enabled;
        this.locale = locale;
        this.onSelect = onSelect;
        this.onRetry = onRetry;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (mode) {
            case 0:
                {
                    DailyStats dailyStats = (DailyStats) this.dailyStats;
                    WordStats wordStats = (WordStats) this.wordStats;
                    WordStats.Period period = (WordStats.Period) this.period;
                    Locale locale = (Locale) this.locale;
                    c_2 onSelect = (c_2) this.onSelect;
                    o_2 composer = (o_2) o;
                    int intValue = (Integer) o1;
                    // This branch passes the incoming int through unchanged, while mode 1 only
                    // casts it and never reads its value.
                    return StatisticsScreenKt.periodCard(dailyStats, wordStats, period, enabled, locale, onSelect, onRetry, this.flags, composer, intValue);
                }
            default:
                {
                    // These casts match what the second constructor stored, and that constructor
                    // is the only one that sets mode 1.
                    l1.e_2 dailyStats = (l1.e_2) this.dailyStats;
                    l1.e_2 wordStats = (l1.e_2) this.wordStats;
                    l1.e_2 period = (l1.e_2) this.period;
                    ia.e_2 locale = (ia.e_2) this.locale;
                    ia.a_2 onSelect = (ia.a_2) this.onSelect;
                    o_2 composer = (o_2) o;
                    ((Integer) o1).getClass();
                    // Re-invokes the layout with the stored flags plus the forced-recompose bit.
                    int flags = v_2.M(this.flags | 1);
                    // Arguments go out in the second constructor's parameter order, with locale
                    // (an ia.e_2 here) before enabled and onRetry before onSelect.
                    n1_2.c(dailyStats, wordStats, period, locale, enabled, onRetry, onSelect, composer, flags);
                    return z_2.a;
                }
        }
    }

    /**
     * Builds the mode 1 variant, whose parameter order mirrors the n1_2.c call in invoke.
     */
    public StatisticsDualFunction(l1.e_2 dailyStats, l1.e_2 wordStats, l1.e_2 period, ia.e_2 locale, boolean enabled, ia.a_2 onRetry, ia.a_2 onSelect, int flags) {
        this.mode = 1;
        this.dailyStats = dailyStats;
        this.wordStats = wordStats;
        this.period = period;
        this.locale = locale;
        this.enabled = enabled;
        this.onRetry = onRetry;
        this.onSelect = onSelect;
        this.flags = flags;
    }
}
