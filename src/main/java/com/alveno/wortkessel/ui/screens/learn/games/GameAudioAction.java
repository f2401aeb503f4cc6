/*
 * Wraps one playback call on a stored GameAudio and Word: kind 0 calls
 * ChooseTranslationKt.playWordAudio, kind 1 SpeakWordKt.playArticleAudio, and any other kind
 * TypeWordKt.playArticleOnce. invoke returns whatever that call returns.
 */
package com.alveno.wortkessel.ui.screens.learn.games;

import com.alveno.wortkessel.core.model.Word;

public final class GameAudioAction implements ia.a_2 {
    // Selects which playback action runs in invoke()
    public final int kind;
    public final GameAudio audio;
    public final Word word;

    public GameAudioAction(GameAudio audio, Word word, int kind) {
        this.kind = kind;
        this.audio = audio;
        this.word = word;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ChooseTranslationKt.playWordAudio(this.audio, this.word);
            case 1:
                return SpeakWordKt.playArticleAudio(this.audio, this.word);
            default:
                return TypeWordKt.playArticleOnce(this.audio, this.word);
        }
    }
}
