package com.alveno.wortkessel.data

import android.util.Log
import com.alveno.wortkessel.core.db.ContentDao
import com.alveno.wortkessel.core.db.MetaDao
import com.alveno.wortkessel.core.db.SeedInstaller
import com.alveno.wortkessel.core.model.ContentBaseResponse
import com.alveno.wortkessel.core.model.ContentLocaleDescriptor
import com.alveno.wortkessel.core.model.ContentLocaleResponse
import com.alveno.wortkessel.core.model.ContentManifest
import com.alveno.wortkessel.core.model.LearningLocale
import com.alveno.wortkessel.core.model.LocalePack
import com.alveno.wortkessel.core.model.LocalePackExample
import com.alveno.wortkessel.core.model.LocalePackSet
import com.alveno.wortkessel.core.model.LocalePackWord
import com.alveno.wortkessel.core.model.ServerWordSetDetail
import com.alveno.wortkessel.core.model.ServerWordSetSummary
import com.alveno.wortkessel.core.model.TranslationQualityStatus
import com.alveno.wortkessel.core.net.ApiClient
import com.alveno.wortkessel.core.net.Endpoints
import com.alveno.wortkessel.core.net.apiJson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Скачивает словарь и локализованные пакеты с сервера и сохраняет их
 * в локальную базу. Здесь же сверка версий (манифест против сохранённой
 * версии) и выбор источника данных (кэш / встроенный seed / сеть).
 */
class ContentSyncRepository(
    private val apiClient: ApiClient,
    private val contentDao: ContentDao,
    private val metaDao: MetaDao,
    private val seedInstaller: SeedInstaller,
    private val wordCache: WordCachePort,
    private val localeRepository: LocaleRepository,
) {

    // --- Состояние обновления контента -----------------------------------

    private val _phase = MutableStateFlow<ContentRefreshPhase?>(null)

    /**
     * Текущая фаза обновления. `null` — ничего не идёт.
     */
    val phase: StateFlow<ContentRefreshPhase?> = _phase

    private val _lastUpdate = MutableStateFlow<ContentUpdateInfo?>(null)

    /**
     * Отчёт о последнем обновлении словаря (число новых слов). Заполняется
     * [refreshDictionary], [softRefresh] и [reportDictionaryUpdated],
     * сбрасывается [dismissUpdate].
     */
    val lastUpdate: StateFlow<ContentUpdateInfo?> = _lastUpdate

    fun dismissUpdate() {
        _lastUpdate.value = null
    }

    // --- Загрузка контента -----------------------------------------------

    /**
     * Убеждаемся что контент загружен. Если `forceNetwork = false`,
     * обходимся локальными данными. Иначе сверяемся с манифестом сервера
     * и докачиваем базу и недостающие языковые пакеты; при ошибке сети,
     * если локальный контент полный, всё равно возвращаем [EnsureContentResult.Ok].
     */
    suspend fun ensureContent(
        forceNetwork: Boolean,
        allowEmpty: Boolean = false,
        timeoutMillis: Long? = null,
    ): EnsureContentResult {
        // При необходимости заливаем встроенный снимок словаря.
        val seeded = seedInstaller.installIfNeeded()

        val currentVersion = metaDao.getContentVersion()
        // This is a set, so a learning locale equal to Russian or British English leaves only two
        // entries.
        val requiredLocales = setOf(
            LearningLocale.RUSSIAN,
            LearningLocale.ENGLISH_BRITISH,
            localeRepository.learningLocale.value,
        )
        val installedPacksComplete = contentDao.areLocalePacksComplete(requiredLocales)
        // Content counts as present only with a positive version, at least one word and complete
        // packs for every required locale. Missing any one of these sends a forced call to the
        // network.
        val hasWords = currentVersion > 0L && contentDao.countWords() > 0L && installedPacksComplete
        val populatedReason = if (seeded) EnsureContentResult.OkReason.SEEDED_BUNDLED
        else EnsureContentResult.OkReason.ALREADY_POPULATED

        // When allowEmpty is true, complete local content is returned as is, even with
        // forceNetwork set, so no manifest request is made.
        if (hasWords && (allowEmpty || !forceNetwork)) {
            return EnsureContentResult.Ok(populatedReason)
        }

        // With no usable local content and no network allowed, nothing can be installed.
        if (!hasWords && !forceNetwork) {
            return EnsureContentResult.Failed(EnsureContentResult.FailReason.EMPTY_OFFLINE)
        }

        try {
            val manifest = apiClient.request(
                Endpoints.contentManifest,
                null,
                ContentManifest.serializer(),
                timeoutMillis,
                null
            )
            // Only schema 1 with a de-DE source and a positive, checksummed base is accepted.
            // Anything else fails like a network error.
            if (manifest.schemaVersion != 1 ||
                manifest.sourceLocale != "de-DE" ||
                manifest.base.version <= 0 ||
                manifest.base.checksum.isBlank()
            ) {
                throw IllegalArgumentException("unsupported_content_manifest")
            }
            val readyLocales = manifest.locales
                .filter(ContentLocaleDescriptor::isReady)
            val availableLocales = readyLocales
                .mapNotNull { LearningLocale.fromValue(it.locale) }
            // Unknown locale codes are dropped by mapNotNull. The available list is published
            // before the required-locale check, so it is updated even when that check throws.
            localeRepository.setAvailableLearningLocales(availableLocales)
            // Каждый обязательный язык должен быть опубликован в манифесте.
            val requiredDescriptors = requiredLocales.associate { locale ->
                val descriptor = readyLocales.firstOrNull { it.locale == locale.value }
                    ?: throw IllegalStateException("locale_not_published")
                descriptor.locale to descriptor
            }
            val storedBaseChecksum = contentDao.getContentBaseChecksum()
            // A differing version or checksum, including a missing stored checksum, forces a new
            // base and every required pack.
            val baseChanged = currentVersion != manifest.base.version ||
                storedBaseChecksum != manifest.base.checksum
            // Пакет качаем, если сменилась база, установленный пакет устарел
            // или (при неполном наборе пакетов) оказался недокачанным.
            val neededLocales = requiredDescriptors.values.filter { descriptor ->
                val locale = LearningLocale.fromValue(descriptor.locale) ?: return@filter false
                val installed = contentDao.getInstalledLocalePack(locale)
                // A newly downloaded base, or a pack that is missing, outdated or unpublished,
                // always triggers a download.
                if (baseChanged ||
                    installed == null ||
                    installed.version != descriptor.version ||
                    installed.checksum != descriptor.checksum ||
                    !installed.published
                ) {
                    true
                } else if (installedPacksComplete) {
                    false
                } else {
                    // Per-locale completeness is queried only when the overall check failed.
                    !contentDao.isLocalePackComplete(locale)
                }
            }

            if (!baseChanged && neededLocales.isEmpty()) {
                // The sync time is stored as epoch milliseconds in text form, and only on this
                // path where nothing had to be downloaded.
                metaDao.set("last_content_sync_at", System.currentTimeMillis().toString())
                return EnsureContentResult.Ok(populatedReason)
            }

            // Stays null when the base is unchanged. The install call then receives only packs.
            var base: ContentBaseResponse? = null
            if (baseChanged) {
                val response = apiClient.request(
                    Endpoints.contentBase(),
                    null,
                    ContentBaseResponse.serializer(),
                    timeoutMillis,
                    null
                )
                // The base was requested because it differs, so an "unchanged" reply or any field
                // disagreeing with the manifest is rejected.
                if (response.unchanged ||
                    response.version != manifest.base.version ||
                    response.checksum != manifest.base.checksum ||
                    response.sourceLocale != manifest.sourceLocale
                ) {
                    throw IllegalArgumentException("content_base_mismatch")
                }
                base = response
            }

            // All packs are downloaded and validated before anything is written, so one failed
            // locale leaves the database untouched. Sorting fixes the request order and the order
            // of packs handed to the DAO.
            val packs = neededLocales.sortedBy { it.locale }.map { descriptor ->
                val response = apiClient.request(
                    Endpoints.contentLocale(descriptor.locale),
                    null,
                    ContentLocaleResponse.serializer(),
                    timeoutMillis,
                    null
                )
                // All three JSON sections must be present. The requireNotNull calls below
                // therefore cannot fail.
                if (response.unchanged ||
                    response.locale != descriptor.locale ||
                    response.version != descriptor.version ||
                    response.checksum != descriptor.checksum ||
                    response.tests == null ||
                    response.lidHints == null ||
                    response.taxonomy == null
                ) {
                    throw IllegalArgumentException("content_locale_mismatch")
                }
                val tests = requireNotNull(response.tests)
                val lidHints = requireNotNull(response.lidHints)
                val taxonomy = requireNotNull(response.taxonomy)
                val locale = LearningLocale.fromValue(response.locale)
                    ?: error("unsupported_locale")
                LocalePack(
                    locale,
                    response.version.toInt(),
                    descriptor.checksum,
                    true,
                    descriptor.coverage,
                    response.words.map { word ->
                        LocalePackWord(
                            wordId = word.wordId,
                            text = word.text,
                            alternatives = word.alternatives,
                            qualityStatus = TranslationQualityStatus.PUBLISHED,
                            sourceHash = word.sourceHash
                        )
                    },
                    response.examples.map { example ->
                        LocalePackExample(
                            exampleId = example.exampleId,
                            wordId = example.wordId,
                            text = example.text,
                            qualityStatus = TranslationQualityStatus.PUBLISHED,
                            sourceHash = example.sourceHash
                        )
                    },
                    response.sets.map { set ->
                        LocalePackSet(
                            setId = set.setId,
                            name = set.name,
                            description = set.description
                        )
                    },
                    buildMap {
                        // The raw sections are stored as JSON under the fixed keys "tests",
                        // "lidHints" and "taxonomy".
                        put(
                            "tests",
                            apiJson.encodeToString(
                                JsonElement.serializer(),
                                JsonArray(tests)
                            )
                        )
                        put(
                            "lidHints",
                            apiJson.encodeToString(
                                JsonElement.serializer(),
                                JsonObject(lidHints)
                            )
                        )
                        put(
                            "taxonomy",
                            apiJson.encodeToString(
                                JsonElement.serializer(),
                                JsonObject(taxonomy)
                            )
                        )
                    }
                )
            }

            contentDao.installMultilingualContent(base, packs)
            // Checked again after the install. A throw here lands in the catch below, which
            // reports the previous state as Ok when local content was complete before.
            if (!contentDao.areLocalePacksComplete(requiredLocales)) {
                throw IllegalArgumentException("required locale packs are incomplete")
            }

            // wordCount is null when no base was downloaded, so callers cannot report a word count
            // in that case.
            return EnsureContentResult.Ok(
                if (hasWords) EnsureContentResult.OkReason.SYNCED_UPDATED
                else EnsureContentResult.OkReason.SYNCED_FRESH,
                wordCount = base?.words?.size
            )
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not turned into a Failed result or a fallback
            // Ok.
            throw e
        } catch (e: Exception) {
            // Any download or validation failure falls back to existing content, so the caller
            // sees the earlier populatedReason rather than an error.
            if (hasWords) {
                return EnsureContentResult.Ok(populatedReason)
            }
            return EnsureContentResult.Failed(EnsureContentResult.FailReason.DOWNLOAD_FAILED, e)
        }
    }

    // --- Кэшированные данные -----------------------------------------------

    suspend fun getCachedServerSets(): List<ServerWordSetDetail> =
        contentDao.getCachedServerSets()

    suspend fun getContentVersion(): Long = metaDao.getContentVersion()

    suspend fun getLastContentSyncAt(): Long = metaDao.getLastContentSyncAt()

    // --- Явное обновление контента -----------------------------------------------

    /**
     * Полное обновление словаря: очищает кэш контента, заново загружает
     * контент с сервера, подтягивает серверные наборы и перезагружает
     * [wordCache].
     *
     * Возвращает `true` при успехе; `false`, если уже идёт другое
     * обновление или загрузка не удалась.
     */
    suspend fun refreshDictionary(): Boolean {
        // Не начинаем, если другое обновление уже идёт.
        if (_phase.value != null) return false
        // The phase doubles as a busy flag that makes both refreshDictionary and softRefresh
        // return false while it is set.
        _phase.value = ContentRefreshPhase.DICTIONARY
        return try {
            contentDao.clearContentCache()
            val result = ensureContent(forceNetwork = true)
            // A return inside try still runs the finally block, so the phase is reset.
            if (result !is EnsureContentResult.Ok) return false
            // Словарь перезалит — подтягиваем свежий список серверных наборов.
            _phase.value = ContentRefreshPhase.SETS
            syncWordSets()
            wordCache.reloadFromContentCache()
            // This is the size of the downloaded base, not a difference. No report is made when
            // the base was unchanged.
            val count = result.wordCount
            if (count != null && count > 0) {
                _lastUpdate.value = ContentUpdateInfo(
                    wordCount = count,
                    timestamp = System.currentTimeMillis()
                )
            }
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "[refreshDictionary] failed", e)
            false
        } finally {
            // Runs on every exit, including failure and cancellation, so the busy flag cannot stay
            // set.
            _phase.value = null
        }
    }

    /**
     * Позволяет выставить [lastUpdate] напрямую, когда обновление прошло
     * не через [refreshDictionary]. Нулевой и отрицательный счётчик
     * игнорируется.
     */
    fun reportDictionaryUpdated(wordCount: Int, timestampMillis: Long = System.currentTimeMillis()) {
        // A zero or negative count leaves any earlier report unchanged.
        if (wordCount > 0) {
            _lastUpdate.value = ContentUpdateInfo(
                wordCount = wordCount,
                timestamp = timestampMillis
            )
        }
    }

    /**
     * Тихое обновление словаря. Если на сервере появилась новая версия
     * контента, кэш перезаливается и [wordCache] подбирает свежий набор.
     * Если локальный контент уже актуален, функция ничего не затрагивает
     * и просто возвращает `true`.
     *
     * @return `false`, если уже идёт обновление, контент получить не
     * удалось или произошла ошибка; иначе `true`.
     */
    suspend fun softRefresh(): Boolean {
        // Если идёт явное обновление словаря, не дублируем его.
        if (_phase.value != null) return false
        // softRefresh never sets the phase itself. A refreshDictionary call can therefore start
        // while this one is running.
        return try {
            // Запоминаем число слов, чтобы посчитать прирост.
            val beforeCount = wordCache.currentWordCount()
            val result = ensureContent(forceNetwork = true)
            // Only ALREADY_POPULATED skips the rest. SEEDED_BUNDLED still syncs sets and reloads
            // the cache.
            if (result !is EnsureContentResult.Ok) return false
            // Кэш уже актуален — ничего не меняем.
            if (result.reason == EnsureContentResult.OkReason.ALREADY_POPULATED) return true
            // Словарь перезалит — догоняем серверные наборы.
            syncWordSets()
            // Перечитываем слова из кэша контента.
            wordCache.reloadFromContentCache()
            val afterCount = wordCache.currentWordCount()
            // For example, 1200 words before and 1250 after give 50. A zero or negative change is
            // not reported.
            val delta = afterCount - beforeCount
            if (delta > 0) {
                _lastUpdate.value = ContentUpdateInfo(
                    wordCount = delta,
                    timestamp = System.currentTimeMillis()
                )
            }
            true
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // Тихое обновление: ошибку не показываем.
            false
        }
    }

    // --- Выборки слов (серверная иерархия) ----------------------------------

    /**
     * Синхронизирует серверные наборы слов. Кэш `setId -> updatedAt`
     * позволяет скачивать детали только для новых или изменившихся
     * наборов; ошибка по отдельному набору не прерывает синхронизацию.
     *
     * @return актуальный список деталей наборов или `null` при ошибке.
     */
    suspend fun syncWordSets(): List<ServerWordSetDetail>? {
        return try {
            val response = apiClient.request(
                Endpoints.wordSets,
                null,
                WordSetsResponse.serializer(),
                null,
                null
            )
            val summaries = response.sets
            val cache = contentDao.getWordSetsCache()

            val out = LinkedHashMap<String, ServerWordSetDetail>()
            val failedIds = HashSet<String>()
            // Берём уже сохранённые детали; с сервера качаем только новые
            // и изменившиеся наборы.
            out.putAll(contentDao.getCachedServerSets().associateBy { it.id })

            // A set is fetched when its cached timestamp is older than the server's, with a
            // missing entry counting as 0, or when no stored detail exists.
            summaries
                .filter { summary ->
                    val known = cache[summary.id] ?: 0L
                    known < summary.updatedAt || !out.containsKey(summary.id)
                }
                .forEach { summary ->
                    try {
                        val detail = apiClient.request(
                            Endpoints.wordSetById(summary.id),
                            null,
                            ServerWordSetDetail.serializer(),
                            null,
                            null
                        )
                        // A failed fetch leaves any previously stored detail for that id in place.
                        out[summary.id] = detail
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        // Сбой по одной `set` не рушит весь синк — при
                        // следующем обновлении поймаем заново.
                        Log.w(TAG, "[syncWordSets] failed to fetch set ${summary.id}", e)
                        failedIds += summary.id
                    }
                }
            // Выкидываем наборы, которых больше нет на сервере.
            out.keys.retainAll(summaries.map { it.id }.toSet())
            // Insertion order of the map is kept: stored sets first, then newly fetched ones.
            val result = out.values.toList()
            contentDao.setWordSetsCache(
                summaries.associate {
                    it.id to if (it.id in failedIds) (cache[it.id] ?: 0L) else it.updatedAt
                }
            )
            contentDao.setCachedServerSets(result)
            result
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Сбой сети / сервера: кэш остаётся прежним.
            Log.w(TAG, "[syncWordSets] failed", e)
            // On failure neither cache is written. refreshDictionary and softRefresh ignore this
            // null.
            null
        }
    }

    /**
     * Ответ со списком наборов: только краткие описания, детали
     * запрашиваются отдельно по id.
     */
    @Serializable
    data class WordSetsResponse(
        val sets: List<ServerWordSetSummary> = emptyList()
    )

    private companion object {
        const val TAG = "ContentSyncRepository"
    }
}
