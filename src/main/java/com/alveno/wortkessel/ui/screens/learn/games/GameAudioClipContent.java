/*
 * On each invoke, takes a ClipType with composerArg and changedArg and passes it, with the stored
 * word and audio, to GameAudioKt.clipCardContent, so one instance can serve several clip types.
 */
package com.alveno.wortkessel.ui.screens.learn.games;

import app.dispatch.o_2;

import com.alveno.wortkessel.core.model.ClipType;
import com.alveno.wortkessel.core.model.Word;

public final class GameAudioClipContent implements ia.f_2 {
    public final Word word;
    public final GameAudio audio;

    /**
     * Takes audio before word, while clipCardContent receives word first.
     */
    public GameAudioClipContent(GameAudio audio, Word word) {
        this.word = word;
        this.audio = audio;
    }

    @Override
    public final Object invoke(Object typeArg, Object composerArg, Object changedArg) {
        ClipType type = (ClipType) typeArg;
        o_2 composer = (o_2) composerArg;
        int changed = (Integer) changedArg;
        return GameAudioKt.clipCardContent(this.word, this.audio, type, composer, changed);
    }
}
