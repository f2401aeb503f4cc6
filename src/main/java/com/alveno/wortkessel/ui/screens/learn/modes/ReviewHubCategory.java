/*
 * Lists the review-hub categories, each pairing a lowercase key with a display title. Six titles
 * come from AppStringsKt.tr on a string resource, evaluated once when the enum class initialises,
 * while PARTIZIP uses the fixed text Partizip II.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import com.alveno.wortkessel.R;
import com.alveno.wortkessel.core.i18n.AppStringsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReviewHubCategory {
    RECENT("recent", AppStringsKt.tr(R.string.ui_auto_f60979af9f07)),
    DUSTY("dusty", AppStringsKt.tr(R.string.ui_auto_b57af60ff31e)),
    WAITING("waiting", AppStringsKt.tr(R.string.ui_auto_fa89cad49b1c)),
    SELECTED("selected", AppStringsKt.tr(R.string.ui_auto_5b38fb8397ec)),
    PARTIZIP("partizip", "Partizip II"),
    REKTION_AKK("rektion-akk", AppStringsKt.tr(R.string.ui_auto_1cdd640b2a0d)),
    REKTION_DAT("rektion-dat", AppStringsKt.tr(R.string.ui_auto_22d6159f6ece));

    /**
     * Built from values(), so getEntries follows declaration order, and reordering the constants
     * reorders it.
     */
    private static final EnumEntries<ReviewHubCategory> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Keys use hyphens where constant names use underscores, so REKTION_DAT maps to rektion-dat.
     */
    private final String key;
    private final String title;

    ReviewHubCategory(String key, String title) {
        this.key = key;
        this.title = title;
    }

    public static EnumEntries<ReviewHubCategory> getEntries() {
        return $ENTRIES;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getTitle() {
        return this.title;
    }
}
