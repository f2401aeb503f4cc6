/*
 * Five filters, each pairing a label from AppStringsKt.tr with a WordState; ALL carries a null
 * state, and every other constant carries the WordState of the same name.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.R;
import com.alveno.wortkessel.core.i18n.AppStringsKt;
import com.alveno.wortkessel.core.model.WordState;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WordStateFilter {
    /**
     * Labels are looked up once, when the enum class initializes, so they keep the text tr
     * returned at that moment.
     */
    ALL(AppStringsKt.tr(R.string.ui_auto_215816bf4210), null),
    NEW(AppStringsKt.tr(R.string.ui_auto_32d5a2ea7ad3), WordState.NEW),
    LEARNING(AppStringsKt.tr(R.string.ui_auto_e9ef19c100fa), WordState.LEARNING),
    RIPENING(AppStringsKt.tr(R.string.ui_auto_0bca16a134bb), WordState.RIPENING),
    RIPE(AppStringsKt.tr(R.string.ui_auto_5ab4cdc9ad05), WordState.RIPE);

    private static final EnumEntries<WordStateFilter> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;
    private final WordState state;

    WordStateFilter(final String label, final WordState state) {
        this.label = label;
        this.state = state;
    }

    public static EnumEntries<WordStateFilter> getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }

    /**
     * Returns null only for ALL, so callers must check for null before using the state.
     */
    public final WordState getState() {
        return this.state;
    }
}
