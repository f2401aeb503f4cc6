/*
 * A zero-argument thunk for seven screen actions: filter chip clicks, advancing a screen, toggling
 * or selecting words, and set filters. It stores one boolean and two untyped slots. Both
 * constructors take the kind from the caller and differ only in argument order. invoke casts the
 * slots to the types the chosen action expects and returns that action's result.
 */
package com.alveno.wortkessel.ui.components;

import dispatch.MutableState;
import dispatch.StateValue;

import com.alveno.wortkessel.core.model.Word;
import com.alveno.wortkessel.ui.screens.lid.LidScreenKt;
import com.alveno.wortkessel.ui.screens.sets.CreateSetScreenKt;
import com.alveno.wortkessel.ui.screens.sets.SetDetailScreenKt;
import com.alveno.wortkessel.ui.screens.sets.SetProgressFilter;
import com.alveno.wortkessel.ui.screens.sets.SetTypeFilter;
import com.alveno.wortkessel.ui.screens.sets.SetsListScreenKt;

import functions.Clock;
import functions.Function1Callback;

public final class ScreenCallThunk implements Clock {
    // Selects which call invoke() forwards to.
    public final int kind;
    public final Object first;
    public final boolean flag;
    public final Object second;

    /**
     * The kind comes first here. p1 goes to first, p2 to second and z3 to flag.
     */
    public ScreenCallThunk(int value, Object p1, Object p2, boolean z3) {
        this.kind = value;
        this.first = p1;
        this.flag = z3;
        this.second = p2;
    }

    @Override
    public final Object invoke() {
        // 0 and 1 are word-filter chips, 2 advances the lid screen, 3 toggles one word, 4 selects
        // all words, 5 picks a progress filter and any other value picks a type filter.
        switch (this.kind) {
            case 0:
                Function1Callback wordStateFilter = (Function1Callback)this.first;
                WordStateFilter currentFilter = (WordStateFilter)this.second;
                return WordFilterPanelKt.onWordStateChipClick(wordStateFilter, flag, currentFilter);
            case 1:
                Function1Callback articleFilter = (Function1Callback)this.first;
                ArticleFilter currentFilter1 = (ArticleFilter)this.second;
                return WordFilterPanelKt.onArticleChipClick(articleFilter, flag, currentFilter1);
            case 2:
                Clock next = (Clock)this.first;
                MutableState autoAdvance = (MutableState)this.second;
                // Here flag is passed first, ahead of both slots, unlike the filter branches,
                // which put the callback first.
                return LidScreenKt.advanceOrFinish(flag, next, autoAdvance);
            case 3:
                MutableState state = (MutableState)this.first;
                Word word = (Word)this.second;
                // first must be the MutableState and second the Word. Reversing them at
                // construction throws ClassCastException here.
                return CreateSetScreenKt.toggleWordSelection(state, flag, word);
            case 4:
                StateValue total = (StateValue)this.first;
                MutableState selected = (MutableState)this.second;
                // first must be a StateValue and second a MutableState.
                return SetDetailScreenKt.selectAllWords(flag, total, selected);
            case 5:
                Function1Callback progressFilter = (Function1Callback)this.first;
                SetProgressFilter current = (SetProgressFilter)this.second;
                return SetsListScreenKt.progressFilterChosen(progressFilter, flag, current);
            // Every kind above 5, and every negative kind, is treated as a set-type filter choice.
            default:
                Function1Callback typeFilter = (Function1Callback)this.first;
                SetTypeFilter current1 = (SetTypeFilter)this.second;
                return SetsListScreenKt.typeFilterChosen(typeFilter, flag, current1);
        }
    }

    /**
     * The kind comes last here. The third parameter is typed MutableState and is stored in second,
     * which is the type invoke expects for second in kinds 2 and 4.
     */
    public ScreenCallThunk(boolean z, Object value, MutableState typeFilter, int value1) {
        this.kind = value1;
        this.flag = z;
        this.first = value;
        this.second = typeFilter;
    }

}
