/*
 * Bundles eight no-argument callbacks, onBack plus seven open actions, so they can be passed
 * together as one value.
 */
package com.alveno.wortkessel.ui.screens.home

data class TrainersNavActions(
    val onBack: () -> Unit,
    val openStarkeGroups: () -> Unit,
    val openPartizipGroups: () -> Unit,
    val openPrateritumGroups: () -> Unit,
    val openVerbsA: () -> Unit,
    val openVerbsD: () -> Unit,
    val openTests: () -> Unit,
    val openLid: () -> Unit
)
