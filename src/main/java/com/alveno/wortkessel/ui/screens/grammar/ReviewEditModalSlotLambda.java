/*
 * Holds a flag and a level and, given a composer and change mask, passes them to
 * GrammarReviewEditModalKt.d flag first, although the constructor takes level first.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import kotlin.jvm.functions.Function2;

public final class ReviewEditModalSlotLambda implements Function2 {
    public final boolean flag;
    public final int level;

    public ReviewEditModalSlotLambda(int level, boolean flag) {
        this.flag = flag;
        this.level = level;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return GrammarReviewEditModalKt.d(this.flag, this.level, (b1.o_2)p1, (Integer)p2);
    }
}
