/*
 * Models the content lifecycle as a sealed set of states, where Loading may carry an optional
 * phase and Error carries a message.
 */
package com.alveno.wortkessel.ui.navigation

sealed class ContentStatus {
    data object Idle : ContentStatus()
    data class Loading(val phase: ContentPhase? = null) : ContentStatus()
    data object Ready : ContentStatus()
    data object Syncing : ContentStatus()
    data object NeedsNetwork : ContentStatus()
    data class Error(val message: String) : ContentStatus()
}
