/*
 * Serializable map of TestScore values by string key, empty when the field is absent.
 */
package com.alveno.wortkessel.core.storage

import com.alveno.wortkessel.core.model.TestScore
import kotlinx.serialization.Serializable

@Serializable
internal data class TestScoresState(
    val scores: Map<String, TestScore> = emptyMap(),
)
