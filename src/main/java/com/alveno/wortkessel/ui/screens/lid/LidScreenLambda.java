/*
 * Captures a context, a string, a four-argument callback, a no-argument callback and an int. On
 * invoke it casts the two incoming arguments to a composer and an int and passes everything to one
 * of three LidScreenKt functions, chosen by the stored state value.
 */
package com.alveno.wortkessel.ui.screens.lid;

import android.content.Context;

import app.dispatch.o_2;

import ia.e_2;

/**
 * Composable lambda that dispatches to one of three lid screen functions.
 */
public final class LidScreenLambda implements e_2 {

    public final Context runnerVm;
    public final int flags;
    public final ia.g_2 action;
    public final String title;
    public final ia.a_2 bottomInset;
    public final int state;

    /**
     * The argument order differs from the field names. The fifth argument is stored in flags and
     * forwarded as the fifth parameter of each target, while the sixth is stored in state and only
     * picks the branch.
     */
    public LidScreenLambda(final Context actionLabel, final String topInset, final ia.g_2 title, final ia.a_2 bottomInset, final int runnerVm, final int flags) {
        this.state = flags;
        this.runnerVm = actionLabel;
        this.title = topInset;
        this.action = title;
        this.bottomInset = bottomInset;
        this.flags = runnerVm;
    }

    @Override
    public final Object invoke(final Object showLidExam, final Object showLidExamScreen) {
        // State 0 goes to showLidExamScreen, 1 goes to showLidExamCopy, and every other value goes
        // to showLidExam. The second invoke argument is unboxed through an int cast, so anything
        // but an Integer fails there.
        switch (this.state) {
            default: {
                final o_2 composer = (o_2) showLidExam;
                final int n = (int) showLidExamScreen;
                return LidScreenKt.showLidExam(this.runnerVm, this.title, this.action, this.bottomInset, this.flags, composer, n);
            }
            case 1: {
                final o_2 composer = (o_2) showLidExam;
                final int n = (int) showLidExamScreen;
                return LidScreenKt.showLidExamCopy(this.runnerVm, this.title, this.action, this.bottomInset, this.flags, composer, n);
            }
            case 0: {
                final o_2 composer = (o_2) showLidExam;
                final int n = (int) showLidExamScreen;
                return LidScreenKt.showLidExamScreen(this.runnerVm, this.title, this.action, this.bottomInset, this.flags, composer, n);
            }
        }
    }
}
