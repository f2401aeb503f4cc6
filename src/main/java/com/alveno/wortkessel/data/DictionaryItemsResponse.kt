/*
 * Wraps a serializable list of dictionary items that decodes as empty when the field is absent.
 */
package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.model.DictionaryItem
import kotlinx.serialization.Serializable

@Serializable
data class DictionaryItemsResponse(
    val items: List<DictionaryItem> = emptyList(),
)
