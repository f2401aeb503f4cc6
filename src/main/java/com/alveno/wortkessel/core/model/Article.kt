/*
 * Models German articles with their serialized text, where "der/die" is its own entry. fromValue
 * needs an exact match, so "Der" yields null.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Article(val value: String) {
    @SerialName("der") DER("der"),
    @SerialName("die") DIE("die"),
    @SerialName("das") DAS("das"),
    @SerialName("der/die") DER_DIE("der/die");

    companion object {
        fun fromValue(value: String?): Article? = entries.firstOrNull { it.value == value }
    }
}
