/*
 * Groups a title, label, light background colour, palette and icon; being private, it is usable
 * only within this file.
 */
package com.alveno.wortkessel.ui.screens.home

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.alveno.wortkessel.ui.theme.StatusCardColors

private data class StatusCardConfig(
    val title: String,
    val label: String,
    val lightBg: Color,
    val palette: StatusCardColors,
    val icon: ImageVector
)
