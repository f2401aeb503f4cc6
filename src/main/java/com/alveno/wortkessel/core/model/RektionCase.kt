/*
 * Lists three serializable RektionCase values, each holding the same string it is serialized
 * under.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class RektionCase(
    val value: String,
) {
    @SerialName("akkusativ")
    AKKUSATIV("akkusativ"),

    @SerialName("dativ")
    DATIV("dativ"),

    @SerialName("genitiv")
    GENITIV("genitiv"),
    ;

    companion object {
        /**
         * The match is exact and case-sensitive, so null or "Dativ" returns null.
         */
        fun fromValue(value: String?): RektionCase? = entries.firstOrNull { it.value == value }
    }
}
