/*
 * Captures twenty-one values so the speak-word layout can be built later through the
 * three-argument invoke of ia.f_2. The constructor stores each argument in a final field. invoke
 * passes them to SpeakWordKt.speakWordLayout in exactly the constructor's parameter order,
 * followed by the three invoke arguments after their casts. The q1_2 holders and services are
 * stored as references, so the layout works on the same objects the creator passed in, not on
 * copies.
 */
package com.alveno.wortkessel.ui.screens.learn.games;

import android.content.Context;

import app.dispatch.o_2;
import app.dispatch.q1_2;
import app.dispatch.q3_2;

import c0.v_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.data.pronunciation.ModelDownloadService;
import com.alveno.wortkessel.data.pronunciation.PronunciationAssessmentService;
import com.alveno.wortkessel.ui.components.Haptics;
import com.alveno.wortkessel.ui.theme.WortkesselColors;

import app.ui.i_2;

import ia.c_2;

import ua.u_2;

public final class SpeakWordInvoker implements ia.f_2 {
    /**
     * Field order here differs from the constructor; only the argument order in the call to
     * speakWordLayout matters.
     */
    public final q1_2 $feedback$delegate;
    public final GameAudio $gameAudio;
    public final c_2 $onDismissKeyboard;
    public final ModelDownloadService $downloadService;
    public final AppContainer $appContainer;
    public final q1_2 $micPermissionGranted$delegate;
    public final q1_2 $typed$delegate;
    public final String $prompt;
    public final q3_2 $modelSizeLabel;
    public final q1_2 $recording$delegate;
    public final q1_2 $downloadStarted$delegate;
    public final u_2 $scope;
    public final q1_2 $flush$delegate;
    public final Context $appContext;
    public final boolean $enabled;
    public final Haptics $haptics;
    public final q1_2 $pronunciationAnalyzerCache;
    public final PronunciationAssessmentService $pronunciationService;
    public final WortkesselColors $colors;
    public final i_2 $launcher;
    public final Word $word;

    /**
     * Adding or reordering a parameter means updating the matching position in invoke as well.
     * Seven arguments share the type q1_2, so a swap would still compile while passing the wrong
     * holder, for example recordingState where flushState was expected.
     */
    public SpeakWordInvoker(boolean enabled, Word word, WortkesselColors colors, u_2 scope, ModelDownloadService downloadService, PronunciationAssessmentService pronunciationService, AppContainer appContainer, q1_2 downloadStartedState, q1_2 typedState, c_2 onDismissKeyboard, String prompt, GameAudio gameAudio, q3_2 modelSizeLabel, q1_2 feedbackState, q1_2 micPermissionGrantedState, q1_2 recordingState, q1_2 flushState, Context appContext, q1_2 pronunciationAnalyzerCache, Haptics haptics, i_2 launcher) {
        this.$enabled = enabled;
        this.$word = word;
        this.$colors = colors;
        this.$scope = scope;
        this.$downloadService = downloadService;
        this.$pronunciationService = pronunciationService;
        this.$appContainer = appContainer;
        this.$downloadStarted$delegate = downloadStartedState;
        this.$typed$delegate = typedState;
        this.$onDismissKeyboard = onDismissKeyboard;
        this.$prompt = prompt;
        this.$gameAudio = gameAudio;
        this.$modelSizeLabel = modelSizeLabel;
        this.$feedback$delegate = feedbackState;
        this.$micPermissionGranted$delegate = micPermissionGrantedState;
        this.$recording$delegate = recordingState;
        this.$flush$delegate = flushState;
        this.$appContext = appContext;
        this.$pronunciationAnalyzerCache = pronunciationAnalyzerCache;
        this.$haptics = haptics;
        this.$launcher = launcher;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // This scope argument, cast to v_2, is separate from the captured u_2 $scope. Both are
        // passed: the captured one fourth, and this one right after all captured values.
        v_2 layoutScope = (v_2) scope;
        o_2 composerValue = (o_2) composer;
        // A null changed would throw NullPointerException on unboxing.
        int intValue = (Integer) changed;
        return SpeakWordKt.speakWordLayout(
                this.$enabled,
                this.$word,
                this.$colors,
                this.$scope,
                this.$downloadService,
                this.$pronunciationService,
                this.$appContainer,
                this.$downloadStarted$delegate,
                this.$typed$delegate,
                this.$onDismissKeyboard,
                this.$prompt,
                this.$gameAudio,
                this.$modelSizeLabel,
                this.$feedback$delegate,
                this.$micPermissionGranted$delegate,
                this.$recording$delegate,
                this.$flush$delegate,
                this.$appContext,
                this.$pronunciationAnalyzerCache,
                this.$haptics,
                this.$launcher,
                layoutScope,
                composerValue,
                intValue);
    }
}
