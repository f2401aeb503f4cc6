/*
 * Sealed, serializable base for test questions. Each subtype gives an id plus an optional
 * explanation, audio word and word reference.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
sealed class TestQuestion {
    abstract val id: String
    abstract val explanation: String?
    abstract val audioWord: Word?
    abstract val word: TestWordRef?
}
