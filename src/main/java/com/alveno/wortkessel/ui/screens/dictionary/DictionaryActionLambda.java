/*
 * Holds a kind code and one target, and on invoke calls one of four handlers picked by that code.
 */
package com.alveno.wortkessel.ui.screens.dictionary;

import app.dispatch.q1_2;

import app.layout.w_2;

import ia.a_2;

public final class DictionaryActionLambda implements a_2 {
    public final int kind;
    public final Object target;

    public DictionaryActionLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 2 cast target to q1_2; any other kind casts it to w_2, so a kind paired with
        // the wrong target type throws ClassCastException.
        switch (kind) {
            case 0:
                return DictionaryScreenKt.onAddWord((q1_2)target);
            case 1:
                return DictionaryScreenKt.onDismissSheet((q1_2)target);
            case 2:
                return WordEditorDialogKt.clearArticle((q1_2)target);
            default:
                return DictionaryScreenKt$DictionaryScreen$6$1.getFirstVisibleItemIndex((w_2)target);
        }
    }
}
