/*
 * Receives a Boolean and passes it, last, to SpeakWordKt.handleSpeakResult, along with the
 * pronunciation service, the word, haptics, a result callback and seven state holders captured at
 * construction. The constructor and the forwarded call order these arguments differently, so the
 * field names, not positions, tie them together.
 */
package com.alveno.wortkessel.ui.screens.learn.games;

import app.dispatch.q1_2;

import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.data.pronunciation.PronunciationAssessmentService;
import com.alveno.wortkessel.ui.components.Haptics;

import ia.c_2;

public final class SpeakWordAssessment implements c_2 {
    public final q1_2 firstState;
    public final PronunciationAssessmentService service;
    public final Word word;
    public final q1_2 secondState;
    public final Haptics haptics;
    public final c_2 onResult;
    public final q1_2 thirdState;
    public final q1_2 fourthState;
    public final q1_2 fifthState;
    public final q1_2 sixthState;
    public final q1_2 seventhState;

    public SpeakWordAssessment(PronunciationAssessmentService service, Word word, q1_2 firstState, Haptics haptics, c_2 onResult, q1_2 secondState, q1_2 thirdState, q1_2 fourthState, q1_2 fifthState, q1_2 sixthState, q1_2 seventhState) {
        this.firstState = firstState;
        this.service = service;
        this.word = word;
        this.secondState = secondState;
        this.haptics = haptics;
        this.onResult = onResult;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
        this.seventhState = seventhState;
    }

    @Override
    public final Object invoke(Object value) {
        // Unboxing throws NullPointerException on a null value and ClassCastException on a
        // non-Boolean one.
        boolean flag = (Boolean) value;
        // firstState goes ahead of service here, although the constructor takes it third, after
        // service and word.
        return SpeakWordKt.handleSpeakResult(this.firstState, this.service, this.word, this.secondState, this.haptics, this.onResult, this.thirdState, this.fourthState, this.fifthState, this.sixthState, this.seventhState, flag);
    }
}
