package com.alveno.wortkessel.data

import kotlinx.serialization.Serializable

/**
 * Wire shape of a report: the [ReportItem] fields without the client-side [ReportItem.id] and
 * [ReportItem.queuedAt].
 */
@Serializable
internal data class ReportPayload(
    val wordId: String,
    val category: ReportCategory,
    val message: String,
    val context: ReportContext,
)
