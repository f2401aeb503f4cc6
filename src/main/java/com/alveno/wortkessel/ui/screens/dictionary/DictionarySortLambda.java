/*
 * One-argument callback that applies a chosen sort option to two q1_2 states, either a dictionary
 * sort field or a sets-list sort key, depending on kind.
 */
package com.alveno.wortkessel.ui.screens.dictionary;

import app.dispatch.q1_2;

import com.alveno.wortkessel.core.db.DictionarySortBy;
import com.alveno.wortkessel.ui.screens.sets.SetsListScreenKt;
import com.alveno.wortkessel.ui.screens.sets.SetsSortKey;

import ia.c_2;

public final class DictionarySortLambda implements c_2 {
    public final int kind;
    public final q1_2 firstState;
    public final q1_2 secondState;

    public DictionarySortLambda(q1_2 firstState, q1_2 secondState, int kind) {
        this.kind = kind;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke(Object changed) {
        // Kind 0 expects a DictionarySortBy argument; every other kind expects a SetsSortKey, and
        // a mismatched argument throws ClassCastException.
        switch (kind) {
            case 0:
                return DictionaryScreenKt.onSortByChange(firstState, secondState, (DictionarySortBy)changed);
            default:
                return SetsListScreenKt.onSortKeySelected(firstState, secondState, (SetsSortKey)changed);
        }
    }
}
