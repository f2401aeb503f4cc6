/*
 * A missing items field decodes as an empty list.
 */
package com.alveno.wortkessel.ui.screens.dictionary

import kotlinx.serialization.Serializable

@Serializable
data class WordSubmissionsListResponse(
    val items: List<WordSubmission> = emptyList(),
)
