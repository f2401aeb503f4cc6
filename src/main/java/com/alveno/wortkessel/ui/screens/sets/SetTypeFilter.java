/*
 * Set type filter options, each holding a label resolved through AppStringsKt.tr when the enum
 * class initializes.
 */
package com.alveno.wortkessel.ui.screens.sets;

import kotlin.enums.EnumEntries;

import com.alveno.wortkessel.R;
import com.alveno.wortkessel.core.i18n.AppStringsKt;

import kotlin.enums.EnumEntriesKt;

public enum SetTypeFilter {
    ALL(AppStringsKt.tr(R.string.ui_auto_215816bf4210)),
    BUILTIN(AppStringsKt.tr(R.string.ui_auto_29ee0b18f655)),
    CUSTOM(AppStringsKt.tr(R.string.ui_auto_49a2bce3a46a));

    private static final EnumEntries<SetTypeFilter> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    SetTypeFilter(String label) {
        this.label = label;
    }

    /**
     * Returns the shared entries list, built once from values(), in declaration order: ALL,
     * BUILTIN, CUSTOM.
     */
    public static EnumEntries<SetTypeFilter> getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }
}
