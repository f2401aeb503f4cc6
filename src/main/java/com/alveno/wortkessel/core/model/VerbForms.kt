/*
 * Serializable set of optional German verb conjugation forms; every field defaults to null, so
 * missing keys still decode.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class VerbForms(
    val presentDu: String? = null,
    val presentEr: String? = null,
    val presentAll: String? = null,
    val prateritum: String? = null,
    val perfekt: String? = null,
    val hilfsverb: Hilfsverb? = null,
    val irregular: Boolean? = null,
)
