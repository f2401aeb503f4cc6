/*
 * Wraps one of two answer handlers as a one-argument callback. Each constructor stores the
 * question with its index, haptics, audio and both callbacks, and fixes variant from the
 * question's static type. invoke reuses those stored values on every call, adds only the unboxed
 * int, and returns whatever the chosen handler returns.
 */
package com.alveno.wortkessel.ui.screens.tests.questions;

import app.dispatch.q1_2;

import com.alveno.wortkessel.core.model.MultipleChoiceQuestion;
import com.alveno.wortkessel.core.model.TestQuestion;
import com.alveno.wortkessel.core.model.VocabCheckQuestion;
import com.alveno.wortkessel.ui.components.Haptics;

import ia.Function1;

/**
 * Forwards its int argument to the multiple-choice or the vocab-check handler,
 * picked by {@code variant}.
 */
public final class QuestionContent implements Function1 {
    /**
     * Only the constructors set this: 0 for the multiple-choice overload, 1 for the vocab-check
     * one. Because of this, the cast of question in invoke always matches the type the constructor
     * received.
     */
    public final int variant;
    public final int index; public final Haptics haptics;
    public final TestQuestion question; public final QuestionAudio audio;
    public final Function1 onAnswer; public final q1_2 onContinue;
    public QuestionContent(int index, Haptics haptics, MultipleChoiceQuestion question, QuestionAudio audio,
                    Function1 onAnswer, q1_2 onContinue) {
        this.variant = 0;
        this.index = index; this.haptics = haptics; this.question = question; this.audio = audio;
        this.onAnswer = onAnswer; this.onContinue = onContinue;
    }
    /**
     * Takes onAnswer before onContinue and audio last, mirroring handleChoiceClick's argument
     * order rather than the other constructor's.
     */
    public QuestionContent(int index, Haptics haptics, VocabCheckQuestion question, Function1 onAnswer,
                    q1_2 onContinue, QuestionAudio audio) {
        this.variant = 1;
        this.index = index; this.haptics = haptics; this.question = question;
        this.onAnswer = onAnswer; this.onContinue = onContinue; this.audio = audio;
    }

    @Override
    public final Object invoke(Object p1) {
        // (int) p1 unboxes an Integer, so a null or non-Integer argument throws before either
        // handler runs; any variant other than 0 takes the vocab-check branch.
        switch (variant) {
            case 0: return MultipleChoiceViewKt.handleOptionSelected(index, haptics, (MultipleChoiceQuestion) question, audio, onAnswer, onContinue, (int) p1);
            default: return VocabCheckViewKt.handleChoiceClick(index, haptics, (VocabCheckQuestion) question, onAnswer, onContinue, audio, (int) p1);
        }
    }
}
