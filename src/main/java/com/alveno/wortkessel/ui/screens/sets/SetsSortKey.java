/*
 * Sort choices for the sets list, each with a label fetched through AppStringsKt.tr from its
 * string resource when the enum class initializes.
 */
package com.alveno.wortkessel.ui.screens.sets;

import kotlin.enums.EnumEntries;

import com.alveno.wortkessel.R;
import com.alveno.wortkessel.core.i18n.AppStringsKt;

import kotlin.enums.EnumEntriesKt;

public enum SetsSortKey {
    NAME(AppStringsKt.tr(R.string.ui_auto_ca87c2180268)),
    PROGRESS(AppStringsKt.tr(R.string.ui_auto_aac0ecad83f9)),
    WORDS(AppStringsKt.tr(R.string.ui_auto_fb3762369333)),
    LEVEL(AppStringsKt.tr(R.string.ui_auto_b040b0612a3c));

    private static final EnumEntries<SetsSortKey> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    SetsSortKey(String label) {
        this.label = label;
    }

    /**
     * Entries come from values() once, so their order follows declaration order: NAME, PROGRESS,
     * WORDS, LEVEL.
     */
    public static EnumEntries<SetsSortKey> getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }
}
