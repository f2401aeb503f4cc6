/*
 * Holds five values and, given a composer and change mask, calls GrammarLevelChipsKt.d for variant
 * 0 or StatisticsScreenKt.v for variant 1; the constructor used fixes the variant. The field names
 * do not describe their contents: flag holds a String or WordStats, count a String or Locale,
 * onClick a boolean and locale an int. Each branch casts them back to the types its constructor
 * stored.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import com.alveno.wortkessel.ui.screens.statistics.StatisticsScreenKt;
import com.alveno.wortkessel.ui.screens.statistics.WordStats;

import java.io.Serializable;
import java.util.Locale;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LevelChipsContentLambda implements Function2 {
    // Picks which composable the invocation forwards to.
    public final int variant;
    public final Object flag;
    public final boolean onClick;
    public final Serializable count;
    public final Function0 subject;
    public final int locale;

    public LevelChipsContentLambda(WordStats flag, boolean onClick, Locale count, Function0 subject, int locale) {
        this.variant = 1;
        this.flag = flag;
        this.onClick = onClick;
        this.count = count;
        this.subject = subject;
        this.locale = locale;
    }

    /**
     * Variant 0. The String count goes into the Serializable field, so that one field serves both
     * shapes.
     */
    public LevelChipsContentLambda(String flag, boolean onClick, Function0 subject, String count, int locale) {
        this.variant = 0;
        this.flag = flag;
        this.onClick = onClick;
        this.subject = subject;
        this.count = count;
        this.locale = locale;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0: {
                b1.o_2 composer = (b1.o_2)p1;
                int changed = (Integer)p2;
                return GrammarLevelChipsKt.d((String)this.flag, this.onClick, this.subject, (String)this.count, this.locale, composer, changed);
            }
            // Reached only through the WordStats constructor, since the two constructors set no
            // variant other than 1 and 0.
            default: {
                b1.o_2 composer = (b1.o_2)p1;
                int changed = (Integer)p2;
                return StatisticsScreenKt.v((WordStats)this.flag, this.onClick, (Locale)this.count, this.subject, this.locale, composer, changed);
            }
        }
    }
}
