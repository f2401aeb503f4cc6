/*
 * Checked exception for a cancelled purchase; its message is a localized string that tr resolves
 * when the exception is constructed.
 */
package com.alveno.wortkessel.data;

import com.alveno.wortkessel.R;
import com.alveno.wortkessel.core.i18n.AppStringsKt;

public final class PurchaseCancelledException extends Exception {
    public static final int $stable = 8;

    public PurchaseCancelledException() {
        super(AppStringsKt.tr(R.string.ui_auto_91b25cc8477d));
    }
}
