/*
 * Wraps a level choice as a no-argument callback that passes the captured CEFRLevel and state
 * holder to one of two selectLevel handlers, picked by the variant fixed at construction.
 */
package com.alveno.wortkessel.ui.screens.dictionary;

import app.dispatch.q1_2;

import com.alveno.wortkessel.core.model.CEFRLevel;
import com.alveno.wortkessel.ui.screens.sets.CreateSetScreenKt;

import ia.a_2;

public final class DictionaryLevelLambda implements a_2 {

    public final int variant;
    public final CEFRLevel level;
    public final q1_2 scope;

    public DictionaryLevelLambda(CEFRLevel level, q1_2 mutableState, int variant) {
        this.variant = variant;
        this.level = level;
        this.scope = mutableState;
    }

    @Override
    public final Object invoke() {
        // Variant 0 goes to the word editor dialog; any other value, not only 1, goes to the set
        // creation screen.
        switch (variant) {
            case 0:
                return WordEditorDialogKt.selectLevel(level, scope);
            default:
                return CreateSetScreenKt.selectLevel(level, scope);
        }
    }
}
