/*
 * Five verb filters, each carrying a label returned by getLabel; four labels come from
 * AppStringsKt.tr with resource ids, while REKTION uses a fixed literal.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.R;
import com.alveno.wortkessel.core.i18n.AppStringsKt;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VerbSubFilter {
    /**
     * The constants are built once, when the enum class loads, so each label keeps the text tr
     * returned at that moment.
     */
    ALL(AppStringsKt.tr(R.string.ui_auto_e0c9778bb6a2)),
    IRREGULAR(AppStringsKt.tr(R.string.ui_auto_12965ebeb0be)),
    MODAL(AppStringsKt.tr(R.string.ui_auto_c8b29674e705)),
    SEIN(AppStringsKt.tr(R.string.ui_auto_4a76388e798f)),
    REKTION("Rektion");

    private static final EnumEntries<VerbSubFilter> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    VerbSubFilter(String label) {
        this.label = label;
    }

    public static EnumEntries<VerbSubFilter> getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return label;
    }
}
