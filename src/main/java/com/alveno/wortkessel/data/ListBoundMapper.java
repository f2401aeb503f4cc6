/*
 * Binds a list to a one-argument function and dispatches on kind to a settings or screen helper
 * that reads that list.
 */
package com.alveno.wortkessel.data;

import com.alveno.wortkessel.core.model.AppSettings;
import com.alveno.wortkessel.core.model.WordSet;
import com.alveno.wortkessel.ui.screens.sets.CreateSetScreenKt;
import com.alveno.wortkessel.ui.screens.sets.SetsListScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

// Several lambda bodies share this class; kind selects the call.
public final class ListBoundMapper implements Function1 {
    public final int kind;
    public final List items;

    public ListBoundMapper(List list, int i) {
        this.kind = i;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 applies the enabled levels to AppSettings and kind 2 passes a WordSet to
        // matchesLevel. Kinds 1 and 3 unbox an Integer index, so a null argument throws
        // NullPointerException.
        switch (this.kind) {
            case 0:
                return SettingsRepository.applySetEnabledLevels(this.items, (AppSettings) obj);
            case 1:
                {
                    // The index goes with the list to CreateSetScreenKt.wordKey; kind 3 and any
                    // higher value pass it to SetsListScreenKt.setIdAt instead.
                    int index = ((Integer) obj).intValue();
                    return CreateSetScreenKt.wordKey(this.items, index);
                }
            case 2:
                return SetsListScreenKt.matchesLevel(this.items, (WordSet) obj);
            default:
                {
                    int index = ((Integer) obj).intValue();
                    return SetsListScreenKt.setIdAt(this.items, index);
                }
        }
    }
}
