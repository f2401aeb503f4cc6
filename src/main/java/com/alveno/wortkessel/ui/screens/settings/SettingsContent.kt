/*
 * Composable content for the learning-change and pronunciation-model settings entries, each
 * passing exactly one string to b3_2.b. Most text comes from string resources through tr or
 * t1_2.K, and one entry uses a literal. None of the functions hold state or call one another.
 */
package com.alveno.wortkessel.ui.screens.settings

import androidx.compose.runtime.Composable
import c0.i2_2
import com.google.android.gms.internal.play_billing.t1_2
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.data.pronunciation.PronunciationModelAsset
import x0.b3_2
import a6.b_2

@Composable
internal fun changeTitleContent() {
    // Resolves the resource through t1_2.K, where most neighbours use tr.
    b3_2.b(t1_2.K(R.string.learning_change_title))
}

@Composable
internal fun activeSessionContent() {
    b3_2.b(t1_2.K(R.string.learning_change_active_session))
}

@Composable
internal fun changeTextContent() {
    b3_2.b(tr(R.string.ui_auto_e8f2f2d72626))
}

@Composable
internal fun changePromptContent() {
    b3_2.b(tr(R.string.ui_auto_3a4a64b6fe2d))
}

@Composable
internal fun i2_2.cancelButtonContent() {
    b3_2.b(tr(R.string.common_cancel))
}

@Composable
internal fun i2_2.restartChangeContent() {
    b3_2.b(t1_2.K(R.string.learning_change_restart))
}

@Composable
internal fun i2_2.settingsTitleContent() {
    b3_2.b(tr(R.string.ui_auto_97bff41fd0c2))
}

@Composable
internal fun i2_2.settingsButtonContent() {
    b3_2.b(tr(R.string.ui_auto_dc0de6b1dc5c))
}

@Composable
internal fun i2_2.settingsTextContent() {
    b3_2.b(tr(R.string.ui_auto_7996f711496a))
}

@Composable
internal fun i2_2.pronunciationModelNameContent() {
    // Literal text, so it bypasses resource lookup and localization.
    b3_2.b("\u0412\u0438\u0442\u0440\u0438\u043d\u0430 Studio")
}

@Composable
internal fun pronunciationSizeLabelContent() {
    // Formats one resource with the model's display size, then joins it with a second resource
    // through b_2.B.
    b3_2.b(b_2.B(tr(R.string.ui_format_22deb52828c8, PronunciationModelAsset.DISPLAY_SIZE), tr(R.string.ui_auto_1ce9465af4ec)))
}

@Composable
internal fun i2_2.deletePronunciationModelContent() {
    b3_2.b(tr(R.string.common_delete))
}

@Composable
internal fun i2_2.cancelPronunciationDeleteContent() {
    // Same resource as cancelButtonContent, but resolved through t1_2.K instead of tr.
    b3_2.b(t1_2.K(R.string.common_cancel))
}

@Composable
internal fun i2_2.deletePronunciationModelTitleContent() {
    // DISPLAY_SIZE is the only format argument, the same value the size label uses.
    b3_2.b(tr(R.string.ui_format_d9f9e4e636c2, PronunciationModelAsset.DISPLAY_SIZE))
}
