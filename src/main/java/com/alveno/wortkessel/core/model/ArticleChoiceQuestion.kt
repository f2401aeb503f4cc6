/*
 * Serializable test question asking which article goes with a noun; the "article-choice" tag lets
 * polymorphic TestQuestion serialization choose this subtype.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("article-choice")
data class ArticleChoiceQuestion(
    override val id: String,
    val noun: String,
    val translation: String,
    val correctArticle: Article,
    override val explanation: String? = null,
    override val word: TestWordRef? = null,
    override val audioWord: Word? = null,
) : TestQuestion()
