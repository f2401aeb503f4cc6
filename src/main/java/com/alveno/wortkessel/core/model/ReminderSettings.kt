/*
 * Holds reminder settings; the defaults are off at hour 19, minute 0.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ReminderSettings(
    val enabled: Boolean = false,
    val hour: Int = 19,
    val minute: Int = 0,
) {
    companion object {
        val DEFAULT = ReminderSettings()
    }
}
