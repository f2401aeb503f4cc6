package com.alveno.wortkessel.data

import kotlinx.serialization.Serializable

/**
 * A pending report waiting in the queue.
 */
@Serializable
data class ReportItem(
    /** Client-side id of the queued report. */
    val id: String,
    /** Id of the reported word. */
    val wordId: String,
    val category: ReportCategory,
    val message: String,
    val context: ReportContext,
    /** Time the report was queued. */
    val queuedAt: Long,
)
