/*
 * No-argument callback for one word set row that passes the captured callback, set and three
 * strings to openSet for variant 0, or to editSet for any other variant.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import com.alveno.wortkessel.core.model.WordSet;

import ia.a_2;

public final class GrammarSetActionLambda implements a_2 {

    public final int variant;
    public final ia.c_2 function1Callback;
    public final WordSet set;
    public final String text;
    public final String detail;
    public final String subtitle;

    /**
     * The constructor takes subtitle before detail, the reverse of the field order; both handlers
     * receive them as subtitle and then detail.
     */
    public GrammarSetActionLambda(ia.c_2 function1Callback, WordSet wordSet, String text, String subtitle, String detail, int variant) {
        this.variant = variant;
        this.function1Callback = function1Callback;
        this.set = wordSet;
        this.text = text;
        this.subtitle = subtitle;
        this.detail = detail;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return GrammarGroupsScreensKt.openSet(function1Callback, set, text, subtitle, detail);
            default:
                return GrammarGroupsScreensKt.editSet(function1Callback, set, text, subtitle, detail);
        }
    }
}
