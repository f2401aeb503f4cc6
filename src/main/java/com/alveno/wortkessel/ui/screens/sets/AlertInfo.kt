/*
 * Holds a dialog's title and an optional message, shown by SimpleAlert.
 */
package com.alveno.wortkessel.ui.screens.sets

data class AlertInfo(val title: String, val message: String? = null)
