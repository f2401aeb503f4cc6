package com.alveno.wortkessel.data

import kotlinx.serialization.Serializable

/**
 * Context attached to every report. Shared by [ReportItem] and [ReportPayload].
 */
@Serializable
data class ReportContext(
    val platform: String,
    val appVersion: String,
)
