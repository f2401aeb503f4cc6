package com.alveno.wortkessel.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.ui.theme.WortkesselTheme

/**
 * A 1 dp line; the default is a horizontal line in the theme border colour.
 */
@Composable
fun WkSeparator(
    modifier: Modifier = Modifier,
    vertical: Boolean = false,
    color: Color = WortkesselTheme.colors.border,
) {
    // 1 px line: full height when vertical, full width otherwise
    Box(
        modifier
            .then(if (vertical) Modifier.width(1.dp).fillMaxHeight() else Modifier.fillMaxWidth().height(1.dp))
            .background(color),
    )
}
