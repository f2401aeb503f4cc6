/*
 * Two algorithm options, serialized through @SerialName as the same lowercase strings kept in
 * value.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SrsAlgorithm(val value: String) {
    @SerialName("sm2") SM2("sm2"),

    @SerialName("leitner") LEITNER("leitner");
}
