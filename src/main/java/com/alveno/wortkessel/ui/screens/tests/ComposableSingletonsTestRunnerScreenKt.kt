/*
 * Holds a reusable composable lambda for the test runner screen: a text label in the domain error
 * colour, bold at 14 sp in the theme's Nunito family, with its string resolved through tr.
 */
package com.alveno.wortkessel.ui.screens.tests

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.ui.theme.DomainColors
import com.alveno.wortkessel.ui.theme.WortkesselTheme

/**
 * The object's val is initialized once, so every caller reuses the same lambda instance.
 */
internal object ComposableSingletonsTestRunnerScreenKt {
    // Label content of a TextButton on the test runner screen.
    val textButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = tr(R.string.ui_auto_8be2bbf39a83),
            style = TextStyle(
                color = DomainColors.error,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = WortkesselTheme.nunito,
            ),
        )
    }
}
