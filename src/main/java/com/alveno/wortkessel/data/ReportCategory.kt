/*
 * Lists report categories; each serializes to JSON as the lowercase name given by its SerialName
 * annotation.
 */
package com.alveno.wortkessel.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ReportCategory {
    @SerialName("translation")
    TRANSLATION,
    @SerialName("audio")
    AUDIO,
    @SerialName("typo")
    TYPO,
    @SerialName("example")
    EXAMPLE,
    @SerialName("other")
    OTHER;

}
