/*
 * Groups the Home screen's navigation callbacks into one value; openPaywall and openWordsList
 * accept an Any? argument, and every other callback takes none.
 */
package com.alveno.wortkessel.ui.screens.home

data class HomeNavActions(
    val openLearnBlocks:  () -> Unit,
    val openPaywall:      (Any?) -> Unit,
    val openNewWords:     () -> Unit,
    val openWordsList:    (Any?) -> Unit,
    val openReviewTab:    () -> Unit,
    val openYesNo:        () -> Unit,
    val openFlashcards:   () -> Unit,
    val openAudioRepeat:  () -> Unit,
    val openTrainers:     () -> Unit,
    val openProfile:      () -> Unit,
    val openSettings:     () -> Unit,
)
