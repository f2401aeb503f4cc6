/*
 * Serializable question whose snake_case keys map via SerialName; it also reduces its image path
 * to a resource name.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LidQuestion(
    val id: String,
    val number: Int = 0,
    val image: String? = null,

    @SerialName("prompt_text")
    val promptText: String,

    val options: List<String> = emptyList(),

    @SerialName("correct_index")
    val correctIndex: Int,

    val category: String? = null
)  {
    /**
     * Example: "img/q12.png" gives "q12"; a file name with several dots keeps only the text before
     * the first dot.
     */
    fun getImageResourceName(): String? {
        if (image.isNullOrEmpty()) return null

        // Entfernt Pfade und Dateiendungen, um einen reinen Android-Ressourcennamen zu erhalten.
        return image.substringAfterLast('/').substringBefore('.')
    }
}
