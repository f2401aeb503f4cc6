package com.alveno.wortkessel.ui.components

import e2.f_2

/**
 * One selectable option: the value it stands for, the title shown, and an icon that may be left
 * null.
 */
data class StudioSegment<T>(
    val value: T,
    val title: String,
    val icon: f_2? = null,
)
