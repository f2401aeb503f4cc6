/*
 * Names the four review lists and builds their storage keys by adding a suffix to each value.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ReviewListName(
    val value: String,
) {
    @SerialName("selected")
    SELECTED("selected"),

    @SerialName("partizip")
    PARTIZIP("partizip"),

    @SerialName("rektion-akk")
    REKTION_AKK("rektion-akk"),

    @SerialName("rektion-dat")
    REKTION_DAT("rektion-dat"),

    ;

    val bookmarkListKey: String
        get() = "${value}:bookmark"

    /**
     * For example, PARTIZIP gives "partizip:deferred", and its bookmarkListKey gives
     * "partizip:bookmark".
     */
    val deferredListKey: String
        get() = "${value}:deferred"

    companion object {
        fun fromValue(value: String?): ReviewListName? = entries.firstOrNull { it.value == value }
    }
}
