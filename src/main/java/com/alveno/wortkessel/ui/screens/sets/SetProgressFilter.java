/*
 * Progress filter options for the sets list, each carrying a display label resolved through
 * AppStringsKt.tr from a string resource.
 */
package com.alveno.wortkessel.ui.screens.sets;

import kotlin.enums.EnumEntries;

import com.alveno.wortkessel.R;
import com.alveno.wortkessel.core.i18n.AppStringsKt;

import kotlin.enums.EnumEntriesKt;

public enum SetProgressFilter {
    /**
     * Labels are resolved once while the enum class initializes and then stored; ALL uses the same
     * resource as SetTypeFilter.ALL.
     */
    ALL(AppStringsKt.tr(R.string.ui_auto_215816bf4210)),
    NEW(AppStringsKt.tr(R.string.ui_auto_32d5a2ea7ad3)),
    IN_PROGRESS(AppStringsKt.tr(R.string.ui_auto_590e5be43f6b)),
    COMPLETED(AppStringsKt.tr(R.string.ui_auto_b60809fdc72c));

    private static final EnumEntries<SetProgressFilter> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    SetProgressFilter(String label) {
        this.label = label;
    }

    public static EnumEntries<SetProgressFilter> getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }
}
