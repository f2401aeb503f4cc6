/*
 * Calls the word submission endpoints through ApiClient. fetchStatuses loads up to limit
 * submissions and keys each status by its normalized German form. submit builds a JSON body from a
 * Word, with German text, optional Russian, newline-joined context and a fixed source, and returns
 * the decoded create response.
 */
package com.alveno.wortkessel.ui.screens.dictionary

import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.net.ApiClient
import com.alveno.wortkessel.core.net.Endpoints
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object WordSubmissionsApi {
    suspend fun fetchStatuses(client: ApiClient, limit: Int = 200): Map<String, WordSubmissionStatus> {
        val response = client.request(
            Endpoints.wordSubmissions(limit = limit),
            null,
            WordSubmissionsListResponse.serializer(),
            null,
            null,
        )
        // If two items share a key, the later item's status wins.
        return response.items.associate { it.normalizedGerman to it.status }
    }

    suspend fun submit(client: ApiClient, word: Word): WordSubmissionCreateResponse {
        val article = word.article
        // The article is prefixed unless the text already starts with a lowercase der, die or das
        // plus whitespace: article "der" and "Hund" gives "der Hund".
        val german = when {
            article == null -> word.german
            LEADING_ARTICLE_REGEX.containsMatchIn(word.german) -> word.german
            else -> "${article.value} ${word.german}"
        }

        val contextParts = buildList {
            add("${tr(R.string.ui_format_2ee7b531dd9a, word.level.value)}partOfSpeech=${word.partOfSpeech.value}")
            article?.let { add("article=${it.value}") }
            if (word.examples.isNotEmpty()) {
                add(tr(R.string.ui_auto_21145fc95618))
                // At most three examples are added, each on its own line.
                word.examples.take(3).forEach { example ->
                    add("- ${example.german} — ${example.russian}")
                }
            }
        }

        return client.request(
            Endpoints.wordSubmissionsCreate,
            buildJsonObject {
                put("german", german)
                // Blank Russian text is left out of the body.
                word.russian.takeIf { it.isNotBlank() }?.let { put("russian", it) }
                put("context", contextParts.joinToString("\n"))
                put("source", "app")
            },
            WordSubmissionCreateResponse.serializer(),
            null,
            null,
        )
    }
}
