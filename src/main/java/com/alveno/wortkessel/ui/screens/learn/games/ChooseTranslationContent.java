/*
 * Replays one of two composables over the same word, audio, modifier, enabled flag and two flag
 * ints: kind 0 goes to ChooseTranslationKt.translationPromptContent, kind 1 to
 * GameAudioKt.updateWordFormLines. The constructor that runs fixes kind, and the two constructors
 * differ only in where the boolean sits.
 */
package com.alveno.wortkessel.ui.screens.learn.games;

import com.alveno.wortkessel.core.model.Word;

import r1.o_2;

public final class ChooseTranslationContent implements ia.e_2 {
    // Selects which composable is restarted in invoke()
    public final int kind;
    public final Word word;
    public final GameAudio audio;
    public final o_2 modifier;
    public final boolean enabled;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * The order word, audio, modifier, enabled selects kind 1; for example, new
     * ChooseTranslationContent(w, a, m, true, 0, 0) later calls updateWordFormLines.
     */
    public ChooseTranslationContent(Word word, GameAudio audio, o_2 modifier, boolean enabled, int changedFlags, int defaultFlags) {
        this.kind = 1;
        this.word = word;
        this.audio = audio;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                b1.o_2 composer = (b1.o_2) composerArg;
                int changed = (Integer) changedArg;
                return ChooseTranslationKt.translationPromptContent(this.word, this.audio, this.modifier, this.enabled, this.changedFlags, this.defaultFlags, composer, changed);
            }
            default: {
                b1.o_2 composer = (b1.o_2) composerArg;
                int changed = (Integer) changedArg;
                return GameAudioKt.updateWordFormLines(this.word, this.audio, this.modifier, this.enabled, this.changedFlags, this.defaultFlags, composer, changed);
            }
        }
    }

    /**
     * The order word, enabled, audio selects kind 0; new ChooseTranslationContent(w, true, a, m,
     * 0, 0) later calls translationPromptContent, so moving the boolean in a call changes which
     * composable runs.
     */
    public ChooseTranslationContent(Word word, boolean enabled, GameAudio audio, o_2 modifier, int changedFlags, int defaultFlags) {
        this.kind = 0;
        this.word = word;
        this.enabled = enabled;
        this.audio = audio;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
