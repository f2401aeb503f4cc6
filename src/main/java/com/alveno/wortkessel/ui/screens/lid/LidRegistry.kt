/*
 * Loads the bundled question catalog and translation map from app assets and serves them from
 * memoized fields. The catalog, the id index and the translations are each filled once with
 * double-checked locking on this object. All the lookup helpers read through catalog, so the
 * catalog asset is parsed at most once per process. installTranslations can replace the
 * translation map at any time and takes precedence over the bundled file.
 */
package com.alveno.wortkessel.ui.screens.lid

import android.content.Context
import android.util.Log

import com.alveno.wortkessel.core.model.LidCatalogRaw
import com.alveno.wortkessel.core.model.LidQuestion
import com.alveno.wortkessel.core.model.LidStateMeta
import com.alveno.wortkessel.core.model.LidTranslationEntry
import com.alveno.wortkessel.core.model.LidTranslationsFile

import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.json.Json

object LidRegistry {
    /**
     * ignoreUnknownKeys lets the assets carry fields the model classes don't declare without the
     * decode failing.
     */
    private val json: Json = Json { ignoreUnknownKeys = true }
    @Volatile private var cached: LidCatalogRaw? = null
    @Volatile private var cachedById: Map<String, LidQuestion>? = null
    @Volatile private var cachedTranslations: Map<String, LidTranslationEntry>? = null

    fun catalog(context: Context): LidCatalogRaw {
        cached?.let { return it }
        synchronized(this) {
            // The value is checked again under the lock so that only one caller runs load.
            cached?.let { return it }
            val app = context.applicationContext
            val loaded = load(app)
            cached = loaded
            return loaded
        }
    }

    /**
     * Never throws: a read or parse error is logged and an empty default catalog is returned,
     * which catalog then caches, so a failed load is not retried.
     */
    private fun load(context: Context): LidCatalogRaw {
        return try {
            // use closes the reader even when readText throws.
            val raw = context.assets.open("lid-questions.json").bufferedReader().use { it.readText() }
            json.decodeFromString(LidCatalogRaw.serializer(), raw)
        } catch (e: Exception) {
            Log.w(TAG, "failed to load lid-questions.json", e)
            LidCatalogRaw()
        }
    }

    fun general(context: Context): List<LidQuestion> = catalog(context).general
    fun states(context: Context): List<LidStateMeta> = catalog(context).states
    /**
     * An unknown slug gives an empty list.
     */
    fun stateQuestions(context: Context, slug: String): List<LidQuestion> =
        catalog(context).stateQuestions[slug].orEmpty()
    /**
     * General questions come first, then the state's; an unknown slug yields only the general
     * ones.
     */
    fun allQuestions(context: Context, slug: String): List<LidQuestion> =
        general(context) + stateQuestions(context, slug)
    /**
     * An unknown slug falls back to the slug itself.
     */
    fun stateName(context: Context, slug: String): String =
        states(context).firstOrNull { it.slug == slug }?.name ?: slug

    fun byId(context: Context): Map<String, LidQuestion> {
        cachedById?.let { return it }
        synchronized(this) {
            cachedById?.let { return it }
            // When ids repeat, the later put wins, so state questions override general ones with
            // the same id.
            val built = buildMap {
                // Calling catalog inside this lock works because both methods lock the same
                // monitor and synchronized is reentrant.
                val cat = catalog(context)
                for (q in cat.general) put(q.id, q)
                for (qs in cat.stateQuestions.values) for (q in qs) put(q.id, q)
            }
            cachedById = built
            return built
        }
    }

    /**
     * As with the catalog, a failed bundled load caches an empty map, so it is not attempted
     * again.
     */
    fun translations(context: Context): Map<String, LidTranslationEntry> {
        cachedTranslations?.let { return it }
        synchronized(this) {
            cachedTranslations?.let { return it }
            val app = context.applicationContext
            val loaded = loadTranslations(app)
            cachedTranslations = loaded
            return loaded
        }
    }

    /**
     * Replaces the translation cache outright, and a bad payload empties it instead of keeping the
     * old one. Once set, translations never reloads the bundled file.
     */
    fun installTranslations(payload: String) {
        // Sharing the lock with translations means a concurrent first load cannot overwrite an
        // installed map: whichever runs second sees or replaces the other's value.
        synchronized(this) {
            cachedTranslations = runCatching {
                json.decodeFromString(
                    MapSerializer(String.serializer(), LidTranslationEntry.serializer()),
                    payload,
                )
            }.getOrElse { err ->
                Log.w(TAG, "failed to decode installed LiD locale overlay", err)
                mapOf()
            }
        }
    }

    private fun loadTranslations(context: Context): Map<String, LidTranslationEntry> {
        return try {
            val raw = context.assets.open("lid-translations.ru.json").bufferedReader().use { it.readText() }
            // Only the questions map of the file is kept.
            json.decodeFromString(LidTranslationsFile.serializer(), raw).questions
        } catch (e: Exception) {
            Log.w(TAG, "failed to load lid-translations.ru.json", e)
            mapOf()
        }
    }

    /** The question's picture from the bundled lid-visuals, or null. */
    suspend fun loadImage(context: Context, name: String): ImageBitmap? = loadLidVisualBitmap(context, name)

    /**
     * Log tag for the load and decode warnings above.
     */
    private const val TAG = "LidRegistry"
}
