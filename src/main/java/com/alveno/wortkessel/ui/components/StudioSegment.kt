/*
 * Holds one segment's value of any type, its title and an optional icon.
 */
package com.alveno.wortkessel.ui.components

import androidx.compose.ui.graphics.vector.ImageVector

data class StudioSegment<T>(
    val value: T,
    val title: String,
    val icon: ImageVector? = null,
)
