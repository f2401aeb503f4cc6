/*
 * Captures a word and a q1_2 state, and on invoke hands both to a word-selection handler in the
 * dictionary, Partizip or Rektion card screens, chosen by kind.
 */
package com.alveno.wortkessel.ui.screens.dictionary;

import app.dispatch.q1_2;

import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.screens.grammar.PartizipCardsScreenKt;
import com.alveno.wortkessel.ui.screens.grammar.RektionCardsScreenKt;

import ia.a_2;

public final class DictionaryGrammarLambda implements a_2 {
    public final int kind;
    public final Word word;
    public final q1_2 state;

    public DictionaryGrammarLambda(Word word, q1_2 state, int kind) {
        this.kind = kind;
        this.word = word;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 are explicit; any other value, including out-of-range ones, selects the
        // Rektion handler.
        switch (kind) {
            case 0:
                return DictionaryScreenKt.onWordSelect(word, state);
            case 1:
                return PartizipCardsScreenKt.selectWord(word, state);
            default:
                return RektionCardsScreenKt.selectWord(word, state);
        }
    }
}
