/*
 * Captures fourteen values for a YesNo card. Each time invoke runs, it hands them to
 * YesNoScreenKt$YesNoScreen$6$4$2$1.onDragEnd in constructor order and returns that call's result.
 * Every field is final and set once, so each invocation sees the values from construction time.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import app.dispatch.o1_2;
import app.dispatch.q1_2;

import com.alveno.wortkessel.AppContainer;
import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.components.Haptics;

public final class YesNoScreenAction implements ia.a_2 {
    public final u.c_2 confirmAction;
    public final ua.u_2 sessionSource;
    public final q1_2 rememberState;
    /**
     * threshold and offset are passed on unchanged, and no arithmetic happens on them in this
     * class.
     */
    public final float threshold;
    public final Word word;
    public final AppContainer container;
    public final ia.c_2 onResult;
    public final Haptics haptics;
    public final p1.p_2 scrollState;
    public final float offset;
    public final u.c_2 dismissAction;
    public final o1_2 onCorrect;
    public final o1_2 onWrong;
    public final o1_2 onSkip;

    public YesNoScreenAction(u.c_2 confirmAction, ua.u_2 sessionSource, q1_2 rememberState, float threshold, Word word,
            AppContainer container, ia.c_2 onResult, Haptics haptics, p1.p_2 scrollState, float offset,
            u.c_2 dismissAction, o1_2 onCorrect, o1_2 onWrong, o1_2 onSkip) {
        this.confirmAction = confirmAction;
        this.sessionSource = sessionSource;
        this.rememberState = rememberState;
        this.threshold = threshold;
        this.word = word;
        this.container = container;
        this.onResult = onResult;
        this.haptics = haptics;
        this.scrollState = scrollState;
        this.offset = offset;
        this.dismissAction = dismissAction;
        this.onCorrect = onCorrect;
        this.onWrong = onWrong;
        this.onSkip = onSkip;
    }

    @Override
    public final Object invoke() {
        o1_2 onWrong = this.onWrong;
        o1_2 onSkip = this.onSkip;
        // The argument order must match onDragEnd exactly. confirmAction and dismissAction share
        // type u.c_2, and onCorrect, onWrong and onSkip share o1_2, so swapping two of them still
        // compiles but hands the wrong handler on.
        return YesNoScreenKt$YesNoScreen$6$4$2$1.onDragEnd(this.confirmAction, this.sessionSource, this.rememberState, this.threshold, this.word, this.container, this.onResult, this.haptics, this.scrollState, this.offset, this.dismissAction, this.onCorrect, onWrong, onSkip);
    }
}
