/*
 * Replays one of two composables with the same word, audio, modifier, sentence variant, alignment
 * and two flag ints: kind 0 goes to GameAudioKt.updateExampleSentence, any other kind to
 * GameAudioKt.exampleSentenceContent. Unlike the sibling wrappers, the caller passes kind
 * explicitly. Both branches forward the stored values in identical order and differ only in the
 * target.
 */
package com.alveno.wortkessel.ui.screens.learn.games;

import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.components.ExampleAlign;
import com.alveno.wortkessel.ui.components.ExampleSentenceVariant;

import r1.o_2;

public final class GameAudioExampleContent implements ia.e_2 {
    // Selects which composable is restarted in invoke()
    public final int kind;
    public final Word word;
    public final GameAudio audio;
    public final o_2 modifier;
    public final ExampleSentenceVariant variant;
    public final ExampleAlign align;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * kind is the last parameter; 0 selects updateExampleSentence, and every other value, negative
     * ones included, selects exampleSentenceContent.
     */
    public GameAudioExampleContent(Word word, GameAudio audio, o_2 modifier, ExampleSentenceVariant variant, ExampleAlign align, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.word = word;
        this.audio = audio;
        this.modifier = modifier;
        this.variant = variant;
        this.align = align;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                b1.o_2 composer = (b1.o_2) composerArg;
                int changed = (Integer) changedArg;
                return GameAudioKt.updateExampleSentence(this.word, this.audio, this.modifier, this.variant, this.align, this.changedFlags, this.defaultFlags, composer, changed);
            }
            default: {
                b1.o_2 composer = (b1.o_2) composerArg;
                int changed = (Integer) changedArg;
                return GameAudioKt.exampleSentenceContent(this.word, this.audio, this.modifier, this.variant, this.align, this.changedFlags, this.defaultFlags, composer, changed);
            }
        }
    }
}
