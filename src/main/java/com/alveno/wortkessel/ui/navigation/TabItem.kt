package com.alveno.wortkessel.ui.navigation

import e2.f_2

/**
 * File-private, so only code in this file can create or read these tab entries.
 */
private data class TabItem(
    val route: String,
    val label: String,
    val icon: f_2,
)
