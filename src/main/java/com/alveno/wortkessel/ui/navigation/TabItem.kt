package com.alveno.wortkessel.ui.navigation

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A bottom-bar entry of RootNavHost.
 */
internal data class TabItem(
    val route: String,
    val label: String,
    val icon: ImageVector,
)
