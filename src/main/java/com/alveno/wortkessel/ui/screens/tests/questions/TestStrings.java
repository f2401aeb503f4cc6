/*
 * Singleton whose two getters call AppStringsKt.tr with a resource id on every call, keeping no
 * cached result.
 */
package com.alveno.wortkessel.ui.screens.tests.questions;

import com.alveno.wortkessel.R;
import com.alveno.wortkessel.core.i18n.AppStringsKt;

public final class TestStrings {
    public static final int $stable = 0;
    public static final TestStrings INSTANCE = new TestStrings();
    private TestStrings() {}
    public final String getCONTINUE() { return AppStringsKt.tr(R.string.ui_auto_a42aee58d60a); }
    public final String getCHECK() { return AppStringsKt.tr(R.string.ui_auto_e4424a6df6f6); }
}
