/*
 * Runs one of three composable singleton functions from ComposableSingletons$HomeScreenKt, chosen
 * by kind, and passes each of them the scope, the composer and the change flags unchanged.
 */
package com.alveno.wortkessel.ui.screens.home;

import c0.s_2;

// Three-argument composable content; kind selects which Home screen singleton runs.
public final class HomeScreenLambda implements ia.f_2 {
    public final int kind;

    public HomeScreenLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        int kind = this.kind;
        s_2 scopeArg = (s_2) scope;
        b1.o_2 composerArg = (b1.o_2) composer;
        // Unboxing the flags means a null changed argument throws NullPointerException.
        int changedFlags = (Integer) changed;
        // The order is not sequential: kind 0 runs the second scope content, 1 the first, and any
        // other value the third.
        switch (kind) {
            case 0:
                return ComposableSingletons$HomeScreenKt.secondScopeContent(scopeArg, composerArg, changedFlags);
            case 1:
                return ComposableSingletons$HomeScreenKt.firstScopeContent(scopeArg, composerArg, changedFlags);
            default:
                return ComposableSingletons$HomeScreenKt.thirdScopeContent(scopeArg, composerArg, changedFlags);
        }
    }
}
