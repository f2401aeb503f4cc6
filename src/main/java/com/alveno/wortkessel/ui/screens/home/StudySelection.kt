/*
 * Groups four lists of word ids, each empty by default, so callers set only the ones they need.
 */
package com.alveno.wortkessel.ui.screens.home

internal data class StudySelection(
    val newWordIds: List<String> = emptyList(),
    val ripeWordIds: List<String> = emptyList(),
    val ripeningWordIds: List<String> = emptyList(),
    val dictionaryWordIds: List<String> = emptyList()
)
