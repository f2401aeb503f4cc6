/*
 * Resolves two resource strings through tr on each read; neither value is stored.
 */
package com.alveno.wortkessel.ui.screens.tests.questions

import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr

object TestStrings {
    val CONTINUE: String get() = tr(R.string.ui_auto_a42aee58d60a)
    val CHECK: String get() = tr(R.string.ui_auto_e4424a6df6f6)
}
