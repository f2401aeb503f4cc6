/*
 * Defers a level badge for a CEFRLevel: the two-argument invoke forwards level, modifier and the
 * two ints, with the composer and changed values, to one of two LevelBadgeKt functions chosen by
 * variant.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.core.model.CEFRLevel;
import ia.e_2;

public final class LevelBadgeContent implements e_2 {

    // Selects which composable invoke() calls.
    public final int variant;
    public final CEFRLevel level;
    public final r1.o_2 modifier;
    public final int indexA;
    public final int indexB;

    public LevelBadgeContent(CEFRLevel level, r1.o_2 modifier, int indexA, int indexB, int variant) {
        this.variant = variant;
        this.level = level;
        this.modifier = modifier;
        this.indexA = indexA;
        this.indexB = indexB;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Only 0 selects levelColorBadgeForCefr; every other value, such as 1 or -1, selects
        // levelBadgeForCefr.
        switch (variant) {
            case 0:
                return LevelBadgeKt.levelColorBadgeForCefr(level, modifier, indexA, indexB, (b1.o_2) composer, (Integer) changed);
            default:
                return LevelBadgeKt.levelBadgeForCefr(level, modifier, indexA, indexB, (b1.o_2) composer, (Integer) changed);
        }
    }
}
