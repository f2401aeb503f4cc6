/*
 * Captures a Word, a modifier and two ints, and on a two-argument invoke passes them with the
 * composer and changed values to one of four Word renderers. These are the part-of-speech label,
 * the grammar card's present hint, the flash card's German title and the word intro card's title.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.screens.grammar.GrammarCardShellKt;
import com.alveno.wortkessel.ui.screens.learn.modes.FlashCardKt;
import com.alveno.wortkessel.ui.screens.learn.session.WordIntroCardKt;
import ia.e_2;

public final class WordCardContent implements e_2 {

    // Selects which composable invoke() calls.
    public final int variant;
    public final Word word;
    public final r1.o_2 modifier;
    public final int indexA;
    public final int indexB;

    public WordCardContent(Word word, r1.o_2 modifier, int indexA, int indexB, int variant) {
        this.variant = variant;
        this.word = word;
        this.modifier = modifier;
        this.indexA = indexA;
        this.indexB = indexB;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Cases 0 to 2 pick a renderer directly; 3 and every other value, negatives included, go
        // to WordIntroCardKt.AdaptiveGermanTitleRestart.
        switch (variant) {
            case 0:
                return PosLabelKt.posLabelForWord(word, modifier, indexA, indexB, (b1.o_2) composer, (Integer) changed);
            case 1:
                return GrammarCardShellKt.redrawPresentHintText(word, modifier, indexA, indexB, (b1.o_2) composer, (Integer) changed);
            case 2:
                return FlashCardKt.renderAdaptiveGermanTitle(word, modifier, indexA, indexB, (b1.o_2) composer, (Integer) changed);
            default:
                return WordIntroCardKt.AdaptiveGermanTitleRestart(word, modifier, indexA, indexB, (b1.o_2) composer, (Integer) changed);
        }
    }
}
