// Backend stand-in: content built from words.jsonc: manifest, de-DE base, locale packs, word sets, and the content routes.
package com.alveno.wortkessel.server

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.io.File
import java.security.MessageDigest

@Serializable
internal class DataFile(
    val sourceLocale: String,
    val locales: List<String>,
    val words: List<WordEntry>,
    val grammarTags: List<String> = emptyList(),
    val themeTags: List<String> = emptyList(),
    val sets: List<SetEntry> = emptyList(),
    val tests: List<TestEntry> = emptyList(),
    val lidHints: List<LidEntry> = emptyList(),
)

@Serializable
internal class WordEntry(
    val id: String,
    val de: String,
    val level: String,
    val pos: String,
    val article: String? = null,
    val plural: String? = null,
    val forms: JsonObject? = null,
    val rektion: JsonObject? = null,
    val tags: List<String> = emptyList(),
    val tr: Map<String, String>,
    val alt: Map<String, List<String>> = emptyMap(),
    val examples: List<ExampleEntry> = emptyList(),
    val since: Int = 1,
)

@Serializable
internal class ExampleEntry(val de: String, val tr: Map<String, String>, val contexts: List<String> = emptyList())

@Serializable
internal class SetEntry(
    val id: String,
    val name: Map<String, String>,
    val description: Map<String, String> = emptyMap(),
    val level: String? = null,
    val themeTags: List<String>? = null,
    val setTags: List<String>? = null,
    val allWords: Boolean = false,
    val specialFilter: String? = null,
    val wordIds: List<String>? = null,
)

@Serializable
internal class TestEntry(
    val id: String,
    val level: String,
    val questionCount: Int,
    val passingScore: Double,
    val title: Map<String, String>,
    val subtitle: Map<String, String>,
    val description: Map<String, String>,
)

@Serializable
internal class LidEntry(val id: String, val tr: Map<String, JsonObject>)

private val LOCALE_TAG = Regex("^[a-z]{2,3}(?:-[A-Z][a-z]{3})?(?:-[A-Z]{2}|-\\d{3})?$")

/** The published content of the current revision; words marked `since` a later revision wait for it. */
internal class Content(file: File) {
    @OptIn(ExperimentalSerializationApi::class)
    private val data: DataFile = Json { ignoreUnknownKeys = true; allowComments = true }.decodeFromString(file.readText())
    private val cache = HashMap<String, JsonObject>()

    var revision = 1L
        private set
    var publishedAt = now()
        private set

    val locales: List<String> get() = data.locales
    val words: List<WordEntry> get() = data.words.filter { it.since <= revision }

    init {
        require(data.words.map { it.id }.toSet().size == data.words.size) { "word ids repeat" }
        data.words.forEach { word ->
            require(word.id.substringAfterLast('-') == word.level.lowercase()) { "${word.id}: id must end in its level" }
        }
    }

    fun publishNextRevision() {
        revision++
        publishedAt = now()
        cache.clear()
    }

    fun wordById(id: String): WordEntry? = words.firstOrNull { it.id == id }

    fun findByGerman(normalized: String): WordEntry? = words.firstOrNull { it.de.lowercase() == normalized }

    fun exampleId(word: WordEntry, position: Int) = "${word.id}-ex$position"

    fun manifest(): JsonObject = obj(
        "schemaVersion" to 1,
        "sourceLocale" to data.sourceLocale,
        "base" to obj("version" to revision, "checksum" to base().str("checksum")),
        "locales" to locales.map { locale ->
            val coverage = coverage(locale)
            obj(
                "locale" to locale,
                "version" to revision,
                "coverage" to coverage,
                "checksum" to pack(locale).str("checksum"),
                "publicationState" to if (coverage == 1.0) "published" else "draft",
            )
        },
    )

    fun base(): JsonObject = cache.getOrPut("base") {
        val payload = obj(
            "words" to words.map { word ->
                obj(
                    "wordId" to word.id,
                    "german" to word.de,
                    "level" to word.level,
                    "partOfSpeech" to word.pos,
                    "article" to word.article,
                    "plural" to word.plural,
                    "verbForms" to word.forms,
                    "rektion" to word.rektion,
                    "tags" to word.tags,
                    "sourceHash" to sourceHash(word),
                )
            },
            "examples" to words.flatMap { word ->
                word.examples.mapIndexed { position, example ->
                    obj(
                        "exampleId" to exampleId(word, position),
                        "wordId" to word.id,
                        "position" to position,
                        "german" to example.de,
                        "contexts" to example.contexts,
                        "sourceHash" to exampleHash(word, position),
                    )
                }
            },
            "verbForms" to words.flatMap { word ->
                listOf("presentDu", "presentEr", "prateritum", "perfekt")
                    .mapNotNull { word.forms?.str(it) }
                    .distinct()
                    .map { form -> obj("form" to form, "wordId" to word.id) }
            },
        )
        obj("version" to revision, "checksum" to checksum(payload), "unchanged" to false, "sourceLocale" to data.sourceLocale) + payload
    }

    /** The pack of [locale]; only translated entries are in it, and coverage says how many are. */
    fun pack(locale: String): JsonObject = cache.getOrPut("pack:$locale") {
        val payload = obj(
            "words" to words.mapNotNull { word ->
                word.tr[locale]?.let { text ->
                    obj("wordId" to word.id, "text" to text, "alternatives" to word.alt[locale].orEmpty(), "sourceHash" to sourceHash(word))
                }
            },
            "examples" to words.flatMap { word ->
                word.examples.mapIndexedNotNull { position, example ->
                    example.tr[locale]?.let { text ->
                        obj(
                            "exampleId" to exampleId(word, position),
                            "wordId" to word.id,
                            "text" to text,
                            "sourceHash" to exampleHash(word, position),
                        )
                    }
                }
            },
            "sets" to data.sets.map { set ->
                obj("setId" to set.id, "name" to localized(set.name, locale), "description" to set.description[locale])
            },
            "tests" to data.tests.map { test ->
                obj(
                    "id" to test.id,
                    "title" to localized(test.title, locale),
                    "subtitle" to localized(test.subtitle, locale),
                    "level" to test.level,
                    "description" to localized(test.description, locale),
                    "questionCount" to test.questionCount,
                    "passingScore" to test.passingScore,
                    "hasGenerator" to true,
                )
            },
            "lidHints" to data.lidHints.mapNotNull { hint -> hint.tr[locale]?.let { hint.id to it } }.toMap(),
            "taxonomy" to obj(
                "grammarTags" to data.grammarTags,
                "themeTags" to data.themeTags,
                "seedSets" to data.sets.filter { it.wordIds == null }.map { set ->
                    obj(
                        "id" to set.id,
                        "name" to localized(set.name, locale),
                        "description" to localized(set.description, locale),
                        "level" to set.level,
                        "themeTags" to set.themeTags,
                        "setTags" to set.setTags,
                        "allWords" to set.allWords,
                        "specialFilter" to set.specialFilter,
                    )
                },
            ),
        )
        obj("locale" to locale, "version" to revision, "checksum" to checksum(payload), "unchanged" to false) + payload
    }

    fun coverage(locale: String): Double {
        val texts = words.flatMap { word -> listOf(word.tr) + word.examples.map { it.tr } }
        return texts.count { it.containsKey(locale) }.toDouble() / texts.size
    }

    fun wordSetSummaries(): List<JsonObject> = data.sets.map { set ->
        obj(
            "id" to set.id,
            "name" to set.name["de"],
            "description" to set.description["de"],
            "level" to set.level,
            "tags" to (set.setTags ?: set.themeTags).orEmpty(),
            "mode" to if (set.wordIds != null) "manual" else "rule",
            "updatedAt" to publishedAt,
        )
    }

    fun wordSetDetail(id: String): JsonObject? {
        val set = data.sets.firstOrNull { it.id == id } ?: return null
        val summary = wordSetSummaries().first { it.str("id") == id }
        return summary + obj("wordIds" to setWordIds(set))
    }

    /** A rule set's words, by the same rules the app applies to the taxonomy's seed sets. */
    private fun setWordIds(set: SetEntry): List<String> {
        set.wordIds?.let { ids -> return ids.filter { wordById(it) != null } }
        return words.filter { word ->
            val levelMatch = set.level == null || word.level == set.level
            levelMatch && when {
                set.allWords -> true
                set.specialFilter == "presens" -> word.tags.any { it.startsWith("Vokalwechsel:") }
                set.specialFilter == "prateritum" -> word.tags.any { it.startsWith("Präteritum:") }
                set.specialFilter == "sein" -> word.forms?.str("hilfsverb") == "sein"
                set.specialFilter == "irregular" -> word.forms?.get("irregular")?.let { (it as JsonPrimitive).content } == "true"
                set.specialFilter != null -> false
                else -> word.tags.any { it in set.themeTags.orEmpty() }
            }
        }.map { it.id }
    }

    /** The app's `Word` shape, as the submission answer carries it. */
    fun wordJson(word: WordEntry): JsonObject = obj(
        "id" to word.id,
        "german" to word.de,
        "russian" to word.tr["ru"],
        "level" to word.level,
        "partOfSpeech" to word.pos,
        "article" to word.article,
        "plural" to word.plural,
        "verbForms" to word.forms,
        "rektion" to word.rektion,
        "examples" to word.examples.mapIndexed { position, example ->
            obj(
                "german" to example.de,
                "russian" to example.tr["ru"],
                "contexts" to example.contexts.ifEmpty { null },
                "id" to exampleId(word, position),
                "translations" to example.tr,
            )
        },
        "tags" to word.tags,
        "translations" to word.tr.mapValues { (locale, text) -> obj("text" to text, "alternatives" to word.alt[locale].orEmpty()) },
    )

    private fun localized(texts: Map<String, String>, locale: String) = texts[locale] ?: texts["de"].orEmpty()

    private fun sourceHash(word: WordEntry) =
        sha256(listOf(word.de, word.level, word.pos, word.article, word.plural, word.forms, word.rektion, word.tags).toString()).take(16)

    private fun exampleHash(word: WordEntry, position: Int) =
        sha256("${word.id}|$position|${word.examples[position].de}|${word.examples[position].contexts}").take(16)

    private fun checksum(payload: JsonObject) = "sha256-" + sha256(payload.toString())
}

internal operator fun JsonObject.plus(other: JsonObject) = JsonObject(toMap() + other)

internal fun sha256(text: String): String = hex(MessageDigest.getInstance("SHA-256").digest(text.toByteArray()))

internal fun StandInServer.contentRoutes() {
    route("GET", "/api/v2/content/manifest") { _ -> jsonReply(content.manifest()) }

    route("GET", "/api/v2/content/base") { call ->
        val base = content.base()
        jsonReply(if (call.query["since"]?.toLongOrNull() == content.revision) unchanged(base) else base)
    }

    route("GET", "/api/v2/content/locales/{locale}") { call ->
        val locale = call.params[0]
        if (!LOCALE_TAG.matches(locale)) throw ApiFailure(400, "unsupported_locale", "Not a locale tag: $locale")
        if (locale !in content.locales) throw ApiFailure(404, "locale_not_found", "No content for $locale")
        if (content.coverage(locale) < 1.0) throw ApiFailure(409, "locale_not_published", "$locale is not published yet")
        val pack = content.pack(locale)
        jsonReply(if (call.query["since"]?.toLongOrNull() == content.revision) unchanged(pack) else pack)
    }

    route("GET", "/api/v2/word-sets") { _ -> jsonReply(obj("sets" to content.wordSetSummaries())) }

    route("GET", "/api/v2/word-sets/{id}") { call ->
        jsonReply(content.wordSetDetail(call.params[0]) ?: throw ApiFailure(404, "word_set_not_found", "No such word set"))
    }
}

/** The answer to `?since=<current version>`: nothing to download. */
private fun unchanged(full: JsonObject) =
    JsonObject(full.filterKeys { it in setOf("locale", "version", "checksum", "sourceLocale") }) + obj("unchanged" to true)
