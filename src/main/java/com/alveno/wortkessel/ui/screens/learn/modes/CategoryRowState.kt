/*
 * Row state holding a total count, a description and word ids, which default to an empty list.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

internal data class CategoryRowState(
    val totalCount: Int,
    val description: String,
    val wordIds: List<String> = emptyList(),
)
