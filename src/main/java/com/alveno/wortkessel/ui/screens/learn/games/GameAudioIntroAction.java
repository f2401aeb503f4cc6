/*
 * Defers a clip action on a stored ClipType, GameAudio and Word: kind 0 calls
 * GameAudioKt.serialize and any other kind WordIntroCardKt.playClipByType. Both receive clip type,
 * audio and word in that order, and invoke returns the callee's result.
 */
package com.alveno.wortkessel.ui.screens.learn.games;

import com.alveno.wortkessel.core.model.ClipType;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.screens.learn.session.WordIntroCardKt;

public final class GameAudioIntroAction implements ia.a_2 {
    // Selects which clip action runs in invoke()
    public final int kind;
    public final ClipType clipType;
    public final GameAudio audio;
    public final Word word;

    public GameAudioIntroAction(ClipType clipType, GameAudio audio, Word word, int kind) {
        this.kind = kind;
        this.clipType = clipType;
        this.audio = audio;
        this.word = word;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return GameAudioKt.serialize(this.clipType, this.audio, this.word);
            default:
                return WordIntroCardKt.playClipByType(this.clipType, this.audio, this.word);
        }
    }
}
