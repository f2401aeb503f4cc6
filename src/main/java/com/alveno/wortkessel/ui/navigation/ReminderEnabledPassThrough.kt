/*
 * Declares a suspend invoke operator that returns its Boolean argument unchanged.
 */
package com.alveno.wortkessel.ui.navigation

private class ReminderEnabledPassThrough { suspend operator fun invoke(enabled: Boolean): Boolean = enabled }
