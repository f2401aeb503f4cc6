/*
 * Loads test definitions from a bundled JSON asset and caches them in memory. registry indexes the
 * cached catalog plus the engine's personal tests by id. installCatalog replaces the catalog from
 * a payload and clears the registry, so the next registry call rebuilds it.
 */
package com.alveno.wortkessel.ui.screens.tests

import android.content.Context
import android.util.Log
import com.alveno.wortkessel.core.engine.TestEngine
import com.alveno.wortkessel.core.model.TestDefinition
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.core.model.Word
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.io.BufferedReader

object TestRegistry {
    private const val ASSET_NAME = "tests.json"
    private const val TAG = "TestRegistry"

    private val json = Json {
        ignoreUnknownKeys = true
    }

    @Volatile
    private var cachedCatalog: List<TestDefinition>? = null

    @Volatile
    private var cachedRegistry: Map<String, TestDefinition>? = null

    /**
     * Any failure, such as a missing asset or malformed JSON, is logged and returns an empty list,
     * which catalogTests then caches like a real result.
     */
    private fun loadCatalog(context: Context): List<TestDefinition> {
        return try {
            val stream = context.assets.open(ASSET_NAME)
            val content = BufferedReader(stream.reader()).use { it.readText() }
            json.decodeFromString(ListSerializer(TestDefinition.serializer()), content)
        } catch (t: Exception) {
            Log.w(TAG, "failed to load tests.json", t)
            emptyList()
        }
    }

    fun catalogTests(context: Context): List<TestDefinition> {
        return cachedCatalog ?: synchronized(this) {
            // Checked again inside the lock, so two threads racing past the first check load the
            // asset only once.
            cachedCatalog ?: loadCatalog(context.applicationContext).also { cachedCatalog = it }
        }
    }

    fun registry(context: Context): Map<String, TestDefinition> {
        return cachedRegistry ?: synchronized(this) {
            // associateBy keeps the last entry for each id, so a personal test that shares an id
            // with a catalog test replaces it.
            cachedRegistry ?: (catalogTests(context) + TestEngine.PERSONAL_TESTS).associateBy { it.id }
                .also { cachedRegistry = it }
        }
    }

    /**
     * A payload that fails to decode leaves an empty catalog, not the previous one. Once this
     * runs, catalogTests no longer reads the asset.
     */
    fun installCatalog(payload: String) {
        synchronized(this) {
            cachedCatalog =
                runCatching {
                    json.decodeFromString(ListSerializer(TestDefinition.serializer()), payload)
                }.onFailure { throwable ->
                    Log.w(TAG, "failed to decode installed locale test catalog", throwable)
                }.getOrDefault(emptyList())
            cachedRegistry = null
        }
    }

    // A word counts as learned once it was introduced, attempted or reviewed.
    fun learnedWords(words: List<Word>, progress: Map<String, UserWordProgress>): List<Word> =
        words.filter { word ->
            val wordProgress = progress[word.id]
            wordProgress != null &&
                (wordProgress.introducedAt != null || wordProgress.totalAttempts > 0 || wordProgress.reviewCycles > 0)
        }
}
