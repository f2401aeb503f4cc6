/*
 * Replays one of two three-argument composables. Kind 0 passes a letter puzzle's handles, word,
 * audio, letters, haptics and result callback to LetterPuzzleKt.letterPuzzleBox. Kind 1 passes a
 * report-error sheet's coroutine scope, sheet state, callbacks, controller and AppContainer to
 * ReportErrorSheetKt.reportErrorSheetContent. Only colors, text and the two q1_2 state holders
 * keep one meaning in both kinds. The other Object fields are shared slots whose type depends on
 * kind, so each constructor and the matching branch of invoke must agree on which value sits in
 * which slot.
 */
package com.alveno.wortkessel.ui.screens.learn.games;

import app.dispatch.o_2;
import app.dispatch.q1_2;

import c0.v_2;
import c0.z_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.components.Haptics;
import com.alveno.wortkessel.ui.screens.learn.modes.ReportErrorSheetKt;
import com.alveno.wortkessel.ui.theme.WortkesselColors;

import ia.c_2;

import java.util.List;

import s2.i2_2;

import ua.u_2;

import x0.n2;

public final class GameScreenContent implements ia.f_2 {
    // Selects which composable content runs in invoke()
    public final int kind;
    public final Object primaryHandle;
    public final q1_2 firstState;
    public final Object subject;
    public final WortkesselColors colors;
    public final Object source;
    public final String text;
    public final Object dependencies;
    public final Object feedback;
    public final Object secondaryHandle;
    public final q1_2 secondState;
    public final Object callback;

    /**
     * Sets kind 0 and fills the slots: the two p1.p_2 values go to primaryHandle and
     * secondaryHandle, the word to subject, the audio to source, the letter list to dependencies,
     * the haptics to feedback and onResult to callback.
     */
    public GameScreenContent(p1.p_2 primaryHandle, q1_2 firstState, Word word, WortkesselColors colors, GameAudio audio, String text, List letters, Haptics haptics, p1.p_2 secondaryHandle, q1_2 secondState, c_2 onResult) {
        this.kind = 0;
        this.primaryHandle = primaryHandle;
        this.firstState = firstState;
        this.subject = word;
        this.colors = colors;
        this.source = audio;
        this.text = text;
        this.dependencies = letters;
        this.feedback = haptics;
        this.secondaryHandle = secondaryHandle;
        this.secondState = secondState;
        this.callback = onResult;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                // These casts undo the first constructor's slot mapping; moving a value to another
                // slot there without changing it here throws ClassCastException at invoke.
                p1.p_2 primary = (p1.p_2) this.primaryHandle;
                Word word = (Word) this.subject;
                GameAudio audio = (GameAudio) this.source;
                List letters = (List) this.dependencies;
                Haptics haptics = (Haptics) this.feedback;
                p1.p_2 secondary = (p1.p_2) this.secondaryHandle;
                c_2 onResult = (c_2) this.callback;
                // For this kind, the scope argument must be a v_2 and is passed on as boxScope.
                v_2 boxScope = (v_2) scopeArg;
                o_2 composer = (o_2) composerArg;
                int changed = (Integer) changedArg;
                return LetterPuzzleKt.letterPuzzleBox(primary, this.firstState, word, this.colors, audio, this.text, letters, haptics, secondary, this.secondState, onResult, boxScope, composer, changed);
            }
            default: {
                // The second constructor puts the coroutine scope in primaryHandle and the sheet
                // state in secondaryHandle, and these casts read them back from there.
                u_2 coroutineScope = (u_2) this.primaryHandle;
                n2 sheetState = (n2) this.secondaryHandle;
                ia.a_2 onDismiss = (ia.a_2) this.subject;
                i2_2 controller = (i2_2) this.source;
                AppContainer appContainer = (AppContainer) this.dependencies;
                ia.a_2 onSubmit = (ia.a_2) this.feedback;
                q1_2 extraState = (q1_2) this.callback;
                // Here the scope argument must be a z_2 and is passed as columnScope, unlike the
                // v_2 that kind 0 requires.
                z_2 columnScope = (z_2) scopeArg;
                o_2 composer = (o_2) composerArg;
                int changed = (Integer) changedArg;
                // The target takes firstState after colors and secondState after the controller,
                // so the two state holders are not adjacent in this call.
                return ReportErrorSheetKt.reportErrorSheetContent(coroutineScope, sheetState, onDismiss, this.colors, this.firstState, controller, this.secondState, appContainer, this.text, onSubmit, extraState, columnScope, composer, changed);
            }
        }
    }

    /**
     * Sets kind 1: subject holds onDismiss, source the controller, dependencies the AppContainer,
     * feedback onSubmit and callback the extra state holder, so callback is a q1_2 here rather
     * than a c_2.
     */
    public GameScreenContent(u_2 coroutineScope, n2 sheetState, ia.a_2 onDismiss, WortkesselColors colors, q1_2 firstState, i2_2 controller, q1_2 secondState, AppContainer appContainer, String text, ia.a_2 onSubmit, q1_2 extraState) {
        this.kind = 1;
        this.primaryHandle = coroutineScope;
        this.secondaryHandle = sheetState;
        this.subject = onDismiss;
        this.colors = colors;
        this.firstState = firstState;
        this.source = controller;
        this.secondState = secondState;
        this.dependencies = appContainer;
        this.text = text;
        this.feedback = onSubmit;
        this.callback = extraState;
    }
}
