package com.alveno.wortkessel.data

/** Ergebnis eines Outbox-Laufs (UI-unabhaengig). */
data class OutboxDrainResult(val ok: Int, val failed: Int)
