/*
 * Three sort keys, each labeled by a string resolved through AppStringsKt.tr once, when the
 * constants are created. getEntries returns the single object built from values() in declaration
 * order.
 */
package com.alveno.wortkessel.ui.screens.learn.modes;

import com.alveno.wortkessel.R;
import com.alveno.wortkessel.core.i18n.AppStringsKt;

enum DictSortKey {
    ALPHA_DE(AppStringsKt.tr(R.string.ui_auto_9232740d42f6)),
    ALPHA_RU(AppStringsKt.tr(R.string.ui_auto_69a27981b3a0)),
    CYCLES(AppStringsKt.tr(R.string.ui_auto_ae8dd1aeb959));
    
    private static final /* synthetic */ ba.a_2 $ENTRIES;
    private final String label;

    static {
        $ENTRIES = ka.a_2.p(DictSortKey.values());
    }

    private DictSortKey(String str) {
        this.label = str;
    }

    public static ba.a_2 getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }
}
