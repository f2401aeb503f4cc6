/*
 * Three-argument card renderer that casts the call's Word, composer and flags, then draws the card
 * for the Partizip, Prateritum, Rektion or Starke screen, chosen by variant 0, 1, 2 or any other
 * value, passing the captured action along.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import com.alveno.wortkessel.core.model.Word;

public final class WordCardLambda implements ia.f_2 {

    public final int variant;
    public final ia.c_2 action;

    public WordCardLambda(ia.c_2 action, int variant) {
        this.variant = variant;
        this.action = action;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // The casts run before the switch, so a wrong argument type fails whatever the variant.
        Word word = (Word) p1;
        b1.o_2 composer = (b1.o_2) p2;
        int changed = ((Integer) p3).intValue();
        switch (variant) {
            case 0:
                return PartizipCardsScreenKt.renderPartizipCard(action, word, composer, changed);
            case 1:
                return PrateritumCardsScreenKt.renderPrateritumCard(action, word, composer, changed);
            case 2:
                return RektionCardsScreenKt.renderRektionCard(action, word, composer, changed);
            default:
                return StarkeCardsScreenKt.renderStarkeCard(action, word, composer, changed);
        }
    }
}
