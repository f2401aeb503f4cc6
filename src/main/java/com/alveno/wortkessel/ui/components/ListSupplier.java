/*
 * Zero-argument invoke that passes the captured callback and entries to a level-selection handler
 * and returns that handler's result unchanged. WordFilterPanelKt's handler runs when mode is 0,
 * and SetsListScreenKt's runs for any other mode.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.ui.screens.sets.SetsListScreenKt;

import ia.a_2;
import ia.c_2;

public final class ListSupplier implements a_2 {
    public final int mode;
    public final c_2 onLevelsChange;
    public final ba.a_2 entries;

    public ListSupplier(c_2 onLevelsChange, ba.a_2 entries, int mode) {
        this.mode = mode;
        this.onLevelsChange = onLevelsChange;
        this.entries = entries;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: return WordFilterPanelKt.onLevelSelectionChanged(onLevelsChange, entries);
            default: return SetsListScreenKt.levelSelectionChanged(onLevelsChange, entries);
        }
    }
}
