/*
 * A closed set of lid screen destinations, where only Runner carries a value.
 */
package com.alveno.wortkessel.ui.screens.lid

sealed interface LidNav {
    data object Home: LidNav
    data object StatePicker: LidNav
    data class Runner(val all: Boolean): LidNav
    data object Exam: LidNav
}
