/*
 * Lists three clip states, each serialized under the same lowercase string that its value field
 * holds.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ClipStatus(val value: String) {
    @SerialName("ready") READY("ready"),
    @SerialName("unavailable") UNAVAILABLE("unavailable"),
    @SerialName("requested") REQUESTED("requested"),
}
