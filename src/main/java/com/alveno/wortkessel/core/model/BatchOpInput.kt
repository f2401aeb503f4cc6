/*
 * Serializable record of one batch operation, whose word fields are optional and default to null.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class BatchOpInput(
    val op:             String,            // "add" or "remove"
    val clientId:       String,
    val wordId:         String? = null,
    val customWord:     Word? = null,
    val customWordId:   String? = null,
) {
    /**
     * Expected op values; the String field itself accepts any text.
     */
    companion object {
        const val OP_ADD            = "add"
        const val OP_REMOVE         = "remove"
    }
}
