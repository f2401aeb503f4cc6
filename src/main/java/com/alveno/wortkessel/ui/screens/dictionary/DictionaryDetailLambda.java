/*
 * Binds a container, a word and a q3_2 state, and on invoke either marks the word as a favorite or
 * plays its audio, depending on kind.
 */
package com.alveno.wortkessel.ui.screens.dictionary;

import app.dispatch.q3_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.screens.sets.SetDetailScreenKt;

import ia.a_2;

public final class DictionaryDetailLambda implements a_2 {
    public final int kind;
    public final AppContainer container;
    public final Word word;
    public final q3_2 state;

    public DictionaryDetailLambda(AppContainer container, Word word, q3_2 state, int kind) {
        this.kind = kind;
        this.container = container;
        this.word = word;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 selects the favorite handler; any other kind value runs the audio playback
        // from the set-detail screen.
        switch (kind) {
            case 0:
                return DictionaryScreenKt.onWordFavorite(container, word, state);
            default:
                return SetDetailScreenKt.playWordAudio(container, word, state);
        }
    }
}
