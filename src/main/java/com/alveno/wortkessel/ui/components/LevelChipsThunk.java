/*
 * A zero-argument thunk that, when run, calls one of three level-chip handlers with the stored
 * expanded flag, item list, callback and CEFR level. It returns that handler's result. kind is set
 * by the caller: 0 for the word filter panel, 1 for grammar and any other value for the sets list.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.core.model.CEFRLevel;
import com.alveno.wortkessel.ui.screens.grammar.GrammarLevelChipsKt;
import com.alveno.wortkessel.ui.screens.sets.SetsListScreenKt;

import functions.Clock;
import functions.Function1Callback;

import java.util.List;

public final class LevelChipsThunk implements Clock {
    // Selects which call invoke() forwards to.
    public final int kind;
    public final boolean expanded;
    public final List items;
    public final Function1Callback onSelect;
    public final CEFRLevel level;

    /**
     * value is the kind and is not range-checked. list is stored as given and handed to the
     * handler.
     */
    public LevelChipsThunk(boolean z, List list, Function1Callback callback, CEFRLevel level, int value) {
        this.kind = value;
        this.expanded = z;
        this.items = list;
        this.onSelect = callback;
        this.level = level;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // All three branches copy the same two fields into locals and pass the arguments
                // in the same order. Only the target differs.
                Function1Callback onLevelsChanged = this.onSelect;
                CEFRLevel display = this.level;
                return WordFilterPanelKt.onLevelChipClick(expanded, items, onLevelsChanged, display);
            case 1:
                onLevelsChanged = this.onSelect;
                display = this.level;
                return GrammarLevelChipsKt.toggleLevel(expanded, items, onLevelsChanged, display);
            // Reached for kind 2 and for any value outside 0 and 1.
            default:
                onLevelsChanged = this.onSelect;
                display = this.level;
                return SetsListScreenKt.onLevelToggled(expanded, items, onLevelsChanged, display);
        }
    }
}
