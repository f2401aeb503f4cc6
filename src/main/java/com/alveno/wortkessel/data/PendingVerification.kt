package com.alveno.wortkessel.data

/** Daten für E-Mail-Bestätigung. */
data class PendingVerification(val email: String, val password: String)
