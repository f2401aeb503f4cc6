package com.alveno.wortkessel.data

/**
 * Outcome of one drain attempt: how many reports were sent and how many failed.
 */
data class ReportsDrainResult(val ok: Int, val failed: Int)
