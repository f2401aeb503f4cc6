/*
 * Keeps the in-memory word list and word sets for the current learning locale by combining
 * localized content from ContentDao with user-made custom words and custom sets stored as JSON in
 * Prefs. hydrate loads the stored custom data, and reloadFromContentCache builds the localized
 * word overlay and the server or seed sets; custom words only show up in words once that list is
 * non-empty. Every change to shared state runs under one Mutex, then calls rebuildWordsLocked
 * and/or rebuildSetsLocked so the derived flows match, and persists. Custom word changes also
 * touch ProgressRepository and, when outboxHooks is set, queue outbox work after the lock is
 * released.
 */
package com.alveno.wortkessel.data

import android.content.res.AssetManager
import android.os.SystemClock
import android.util.Log
import com.alveno.wortkessel.core.db.ContentDao
import com.alveno.wortkessel.core.db.DictionaryQueryOptions
import com.alveno.wortkessel.core.db.QueryWordsOptions
import com.alveno.wortkessel.core.db.VerbSubFilter
import com.alveno.wortkessel.core.db.WordSortBy
import com.alveno.wortkessel.core.engine.SeedSetBuilder
import com.alveno.wortkessel.core.engine.TagTaxonomy
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.Hilfsverb
import com.alveno.wortkessel.core.model.PartOfSpeech
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.WordSet
import com.alveno.wortkessel.core.model.createInitialProgress
import com.alveno.wortkessel.core.model.localizedCustomWord
import com.alveno.wortkessel.core.storage.Prefs
import com.alveno.wortkessel.core.storage.storageJson
import java.text.Collator
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject

/**
 * onLocaleAssetsLoaded gets the map of the "tests", "lidHints" and "taxonomy" asset contents, but
 * only after a successful reload.
 */
class WordRepository(
    private val contentDao: ContentDao,
    private val prefs: Prefs,
    private val progressRepository: ProgressRepository,
    private val assets: AssetManager,
    private val localeRepository: LocaleRepository,
    private val onLocaleAssetsLoaded: (Map<String, String>) -> Unit = {},
) {
    // While null, custom word changes are stored locally only and nothing is queued.
    var outboxHooks: WordOutboxHooks? = null

    // Guards every read-modify-write of the flows below plus persistence; plain getters read
    // .value without locking.
    private val mutex = Mutex()

    // Localized content words plus localized custom words whose ids don't clash; stays empty until
    // reloadFromContentCache runs.
    private val _words = MutableStateFlow<List<Word>>(emptyList())
    val words: StateFlow<List<Word>> = _words.asStateFlow()

    // Always derived by combineSets; write it only through rebuildSetsLocked, apart from
    // clearUserData.
    private val _wordSets = MutableStateFlow<List<WordSet>>(emptyList())
    val wordSets: StateFlow<List<WordSet>> = _wordSets.asStateFlow()

    private val _serverSets = MutableStateFlow<List<WordSet>>(emptyList())
    val serverSets: StateFlow<List<WordSet>> = _serverSets.asStateFlow()

    private val _seedSets = MutableStateFlow<List<WordSet>>(emptyList())
    val seedSets: StateFlow<List<WordSet>> = _seedSets.asStateFlow()

    private val _customSets = MutableStateFlow<List<WordSet>>(emptyList())
    val customSets: StateFlow<List<WordSet>> = _customSets.asStateFlow()

    private val _customWords = MutableStateFlow<List<Word>>(emptyList())
    val customWords: StateFlow<List<Word>> = _customWords.asStateFlow()

    // Appended after the timestamp in new set ids, so two sets created in the same millisecond
    // still get different ids.
    private val nextId = AtomicLong(100)

    // Used only to sort custom words in queryWords, so they follow German and Russian ordering
    // rather than raw character codes.
    private val germanCollator: Collator = Collator.getInstance(Locale.GERMAN)
    private val russianCollator: Collator = Collator.getInstance(Locale("ru"))

    // The object stored under the "state" key; defaults let a missing field decode as an empty
    // list.
    @Serializable
    data class WordStorePersist(
        val customWords: List<Word> = emptyList(),
        val customSets: List<WordSet> = emptyList(),
    )

    fun getWordsByLevel(level: CEFRLevel): List<Word> =
        _words.value.filter { it.level == level }

    // Result keeps the order of ids and drops unknown ones, e.g. [a, x, b] with x unknown gives
    // [a, b]; the DAO is used only while the in-memory list is empty.
    suspend fun getWordsByIds(ids: List<String>): List<Word> {
        if (ids.isEmpty()) return emptyList()
        val active = _words.value
        if (active.isNotEmpty()) {
            val byId = HashMap<String, Word>(active.size + _customWords.value.size)
            for (word in active) byId[word.id] = word
            for (word in _customWords.value) {
                val localized = word.localizedCustomWord(localeRepository.learningLocale.value.value)
                // putIfAbsent keeps any entry already taken from _words for the same id.
                if (localized != null) byId.putIfAbsent(localized.id, localized)
            }
            return ids.mapNotNull { byId[it] }
        }
        return contentDao.getWordsByIds(ids)
    }

    // Once the list is loaded, a missing id gives null without asking the DAO.
    suspend fun getWordById(id: String): Word? {
        val active = _words.value
        if (active.isNotEmpty()) return active.firstOrNull { it.id == id }
        return contentDao.getWordById(id)
    }

    // Only sets present in the combined _wordSets are found; otherwise the result is empty.
    suspend fun getWordsBySet(setId: String): List<Word> {
        val set = _wordSets.value.find { it.id == setId } ?: return emptyList()
        return getWordsByIds(set.wordIds)
    }

    // Stores the word first, then makes sure its progress entry exists and is marked inDictionary,
    // reusing any existing progress, before queuing the add.
    suspend fun addCustomWord(word: Word) {
        mutex.withLock {
            upsertCustomWordLocked(word)
            persistLocked()
        }
        val existingProgress = progressRepository.getProgressEntriesByIds(listOf(word.id)).firstOrNull()
        if (existingProgress == null || !existingProgress.inDictionary) {
            progressRepository.restoreWordProgress(
                (existingProgress ?: createInitialProgress(word.id)).copy(
                    wordId = word.id,
                    inDictionary = true,
                ),
            )
        }
        val hooks = outboxHooks ?: return
        hooks.enqueueAddCustom(word)
        hooks.drainIfOnline()
    }

    // If an add for this word is still pending, replacing its payload is enough; otherwise a word
    // already in the dictionary is re-sent as a remove followed by an add, in that order.
    suspend fun updateCustomWord(word: Word) {
        mutex.withLock {
            upsertCustomWordLocked(word)
            persistLocked()
        }
        val hooks = outboxHooks ?: return
        if (hooks.replacePendingCustomWord(word)) {
            hooks.drainIfOnline()
            return
        }
        val entry = progressRepository.getProgressEntriesByIds(listOf(word.id)).firstOrNull()
        if (entry != null && entry.inDictionary) {
            hooks.enqueueRemoveCustom(word.id)
            hooks.enqueueAddCustom(word)
            hooks.drainIfOnline()
        }
    }

    // Ids look like "custom-set-<millis>-<counter>"; e.g. now=5000 with the counter at 100 gives
    // "custom-set-5000-100".
    suspend fun addCustomSet(name: String, description: String?, level: CEFRLevel, wordIds: List<String>): String =
        mutex.withLock {
            val now = System.currentTimeMillis()
            val id = "custom-set-$now-${nextId.getAndIncrement()}"
            _customSets.value = _customSets.value + WordSet(
                id = id,
                name = name,
                description = description,
                level = level,
                wordIds = wordIds,
                isCustom = true,
                updatedAt = now,
                deletedAt = null,
            )
            rebuildSetsLocked()
            persistLocked()
            id
        }

    // Soft delete: the set stays in _customSets with deletedAt set so sync can carry the deletion,
    // while combineSets decides what remains visible.
    suspend fun deleteSet(setId: String) = mutex.withLock {
        val now = System.currentTimeMillis()
        _customSets.value = _customSets.value.map {
            if (it.id == setId) it.copy(updatedAt = now, deletedAt = now) else it
        }
        rebuildSetsLocked()
        persistLocked()
    }

    // Replaces the whole word id list and bumps updatedAt; ids that match no custom set change
    // nothing.
    suspend fun updateSet(setId: String, wordIds: List<String>) = mutex.withLock {
        val now = System.currentTimeMillis()
        _customSets.value = _customSets.value.map {
            if (it.id == setId) it.copy(wordIds = wordIds, updatedAt = now) else it
        }
        rebuildSetsLocked()
        persistLocked()
    }

    // Includes soft-deleted sets, and a null updatedAt is sent as 0L.
    fun getCustomSetsForSync(): List<WordSet> =
        _customSets.value.map { it.copy(updatedAt = it.updatedAt ?: 0L) }

    // DAO results are mapped onto in-memory words, dropping ids not loaded; custom words are
    // filtered and sorted here in memory and then merged, which only keeps the result fully
    // ordered if the DAO list already follows compareWords.
    suspend fun queryWords(options: QueryWordsOptions): List<Word> {
        val wordsById = _words.value.associateBy { it.id }
        val locale = localeRepository.learningLocale.value
        val bundledFromDao = contentDao.queryWords(options, locale).mapNotNull { wordsById[it.id] }

        val customIds = _customWords.value.map { it.id }.toSet()
        val customCandidates = _words.value.filter { it.id in customIds }
        val filteredCustom = filterCustomWords(customCandidates, options)
        if (filteredCustom.isEmpty()) return bundledFromDao

        val sortedCustom = sortCustom(filteredCustom, options)
        return mergeSortedWords(bundledFromDao, sortedCustom, options)
    }

    // Only words already in _words are returned; custom words are not merged in here.
    suspend fun queryDictionaryWords(options: DictionaryQueryOptions): List<Word> {
        val wordsById = _words.value.associateBy { it.id }
        val locale = localeRepository.learningLocale.value
        return contentDao.queryDictionaryWords(options, locale).mapNotNull { wordsById[it.id] }
    }

    // Plain case-insensitive substring match on German or translation, returning the first limit
    // hits in list order; unlike matchesQuery, German does not need an exact match.
    suspend fun searchWords(query: String, limit: Int = 100): List<Word> {
        val q = query.trim().lowercase()
        if (q.isEmpty()) return emptyList()
        return _words.value.asSequence()
            .filter { it.german.lowercase().contains(q) || it.translation.lowercase().contains(q) }
            .take(limit)
            .toList()
    }

    // Doesn't touch _words, so restored custom words show up there only after a reload or a later
    // upsert.
    suspend fun hydrate() {
        mutex.withLock {
            val persisted = readPersist()
            _customWords.value = persisted.customWords
            _customSets.value = normalizeCustomSets(persisted.customSets)
            rebuildSetsLocked()
        }
    }

    // Persists an empty store, so a later hydrate restores nothing; content flows stay empty until
    // the next reload.
    suspend fun clearUserData() {
        mutex.withLock {
            _words.value = emptyList()
            _wordSets.value = emptyList()
            _serverSets.value = emptyList()
            _seedSets.value = emptyList()
            _customSets.value = emptyList()
            _customWords.value = emptyList()
            persistLocked()
        }
    }

    // Upserts by id, so a remote word replaces the local one with the same id; progress and outbox
    // are not touched.
    suspend fun mergeRemoteCustomWords(words: List<Word>) {
        if (words.isEmpty()) return
        mutex.withLock {
            for (word in words) {
                upsertCustomWordLocked(word)
            }
            persistLocked()
        }
    }

    // Replaces all custom sets wholesale, including local ones absent from the sync list.
    suspend fun applyCustomSetsFromSync(customSets: List<WordSet>) {
        mutex.withLock {
            _customSets.value = normalizeCustomSets(customSets)
            rebuildSetsLocked()
            persistLocked()
        }
    }

    /** Re-project server/seed sets and bundled word overlays for the current learning locale. */
    suspend fun reloadFromContentCache(): Boolean {
        // A missing asset throws from requireNotNull and ends in the fallback branch below.
        val locale = localeRepository.learningLocale.value
        return try {
            val loadedAssets = buildMap {
                for (assetId in listOf("tests", "lidHints", "taxonomy")) {
                    val asset = contentDao.getLocaleAsset(locale, assetId)
                    requireNotNull(asset) { "missing $assetId asset for ${locale.value}" }
                    put(assetId, asset)
                }
            }
            // The parsed taxonomy also fills the cached field, so loadTaxonomy returns it instead
            // of reading assets.
            val loadedTaxonomy = SeedSetBuilder.parseTaxonomy(requireNotNull(loadedAssets["taxonomy"])).also {
                taxonomy = it
            }

            // Projection, counting and seed building run off the caller's thread; nothing here
            // holds the mutex.
            val overlay = withContext(Dispatchers.Default) {
                val started = SystemClock.elapsedRealtime()
                val loaded = contentDao.getAllLocalizedDisplayWords(locale)
                val projectionMs = SystemClock.elapsedRealtime() - started
                val expectedWordCount = contentDao.countWords()
                // The overlay must cover every word, e.g. 4999 of 5000 loaded throws and triggers
                // the fallback.
                if (loaded.size.toLong() != expectedWordCount) {
                    throw IllegalArgumentException("incomplete ${locale.value} word overlay")
                }

                val learningLocale = localeRepository.learningLocale.value
                val serverSetDetails = contentDao.getCachedServerSets(learningLocale)
                val serverSets = serverSetDetails.map { raw -> raw.toWordSet() }

                val seedStarted = SystemClock.elapsedRealtime()
                // Seed sets are built only when there are no cached server sets, since combineSets
                // would ignore them anyway.
                val seedSets = if (serverSets.isEmpty()) {
                    SeedSetBuilder.computeSeedSetsFromWords(loadedTaxonomy, loaded)
                } else {
                    emptyList()
                }
                val seedMs = SystemClock.elapsedRealtime() - seedStarted
                Log.i(TAG, "localized cache loaded: locale=${locale.value} words=${loaded.size} projectionMs=$projectionMs seedSetsMs=$seedMs")

                Triple(loaded, seedSets, serverSets)
            }

            // Sets and words are swapped under the lock so no custom word or set change
            // interleaves with the swap.
            mutex.withLock {
                _seedSets.value = overlay.second
                _serverSets.value = overlay.third
                val localizedCustom = _customWords.value.mapNotNull {
                    it.localizedCustomWord(localeRepository.learningLocale.value.value)
                }
                _words.value = mergeWords(overlay.first, localizedCustom)
                rebuildSetsLocked()
            }
            // Runs outside the lock, and only on success.
            onLocaleAssetsLoaded(loadedAssets)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "reloadFromContentCache failed", e)
            // Fallback: words shrink to the localized custom words and sets to active custom sets.
            mutex.withLock {
                _seedSets.value = emptyList()
                _serverSets.value = emptyList()
                val localizedCustom = _customWords.value.mapNotNull { it.localizedCustomWord(locale.value) }
                _words.value = localizedCustom
                rebuildSetsLocked()
            }
            false
        }
    }

    // Returns the removed word and the ids of sets that held it, for restoreCustomWord; an unknown
    // id returns (null, empty) and persists nothing.
    suspend fun removeCustomWord(id: String): RemovedCustomWord = mutex.withLock {
        val removed = _customWords.value.find { it.id == id }
            ?: return@withLock RemovedCustomWord(null, emptyList())
        val affectedSets = _customSets.value.filter { it.wordIds.contains(id) }.map { it.id }
        val localizedRemoved = removed.localizedCustomWord(localeRepository.learningLocale.value.value)
        // Compares against the localized copy, since that is the form stored in _words.
        _words.value = _words.value.filter { it != localizedRemoved }
        _customWords.value = _customWords.value.filter { it.id != id }
        _customSets.value = _customSets.value.map {
            if (it.wordIds.contains(id)) it.copy(wordIds = it.wordIds.filter { wid -> wid != id }) else it
        }
        rebuildWordsLocked()
        rebuildSetsLocked()
        persistLocked()
        RemovedCustomWord(removed, affectedSets)
    }

    // Word ids are appended to the end of the named sets, so their original position is not
    // restored; progress and outbox are left alone.
    suspend fun restoreCustomWord(word: Word, affectedSetIds: List<String> = emptyList()) {
        mutex.withLock {
            upsertCustomWordLocked(word)
            if (affectedSetIds.isNotEmpty()) {
                _customSets.value = _customSets.value.map {
                    if (it.id in affectedSetIds && !it.wordIds.contains(word.id)) {
                        it.copy(wordIds = it.wordIds + word.id)
                    } else it
                }
                rebuildSetsLocked()
            }
            persistLocked()
        }
    }

    // Server sets replace seed sets entirely; custom sets are added only when active and not
    // sharing an id with a base set, e.g. no server sets, 3 seed and 2 custom with one deleted
    // gives 4 sets.
    private fun combineSets(
        serverSets: List<WordSet>,
        seedSets: List<WordSet>,
        customSets: List<WordSet>,
    ): List<WordSet> {
        val base = serverSets.ifEmpty { seedSets }
        val baseIds = base.map { it.id }.toSet()
        val extraCustom = customSets.filter { it.isActiveCustomSet && it.id !in baseIds }
        return base + extraCustom
    }

    // German must equal the query once a leading der/die/das is stripped from both, e.g. "Der
    // Hund" matches "der Hund" but not "Hundehütte"; the translation needs only a substring match.
    private fun matchesQuery(query: String, word: Word): Boolean {
        val q = query.trim().lowercase()
        if (q.isEmpty()) return true
        val germanLower = word.german.lowercase()
        val germanNoArt = stripLeadingArticle(germanLower)
        val queryNoArt = stripLeadingArticle(q)
        if (germanNoArt == queryNoArt) return true
        return word.translation.lowercase().contains(q)
    }

    private var taxonomy: TagTaxonomy? = null

    // Loads from assets once and caches; a reload overwrites the cache with the locale's taxonomy.
    private fun loadTaxonomy(): TagTaxonomy {
        taxonomy?.let { return it }
        val loaded = SeedSetBuilder.loadTaxonomy(assets)
        taxonomy = loaded
        return loaded
    }

    // Every stored or synced custom set is marked custom, so combineSets shows it until it is
    // deleted. A null updatedAt becomes 0L.
    private fun normalizeCustomSets(customSets: List<WordSet>): List<WordSet> =
        customSets.map {
            it.copy(isCustom = true, updatedAt = it.updatedAt ?: 0L)
        }

    // Must run after any change to server, seed or custom sets, or wordSets goes stale.
    private fun rebuildSetsLocked() {
        _wordSets.value = combineSets(
            serverSets = _serverSets.value,
            seedSets = _seedSets.value,
            customSets = _customSets.value,
        )
    }

    // No-op while content is unloaded; otherwise drops every entry with a custom id and re-adds
    // the current localized custom words, leaving out those with no localization.
    private fun rebuildWordsLocked() {
        val current = _words.value
        if (current.isEmpty()) return
        val customIds = _customWords.value.map { it.id }.toSet()
        val base = current.filter { it.id !in customIds }
        val localizedCustom = _customWords.value.mapNotNull {
            it.localizedCustomWord(localeRepository.learningLocale.value.value)
        }
        _words.value = mergeWords(base, localizedCustom)
    }

    // Writes {"state": {...}, "version": STORE_VERSION}; readPersist reads only "state".
    private suspend fun persistLocked() {
        val snapshot = WordStorePersist(
            customWords = _customWords.value,
            customSets = _customSets.value,
        )
        val stateJson = storageJson.encodeToJsonElement(WordStorePersist.serializer(), snapshot)
        val root = buildJsonObject {
            put("state", stateJson)
            put("version", JsonPrimitive(STORE_VERSION))
        }
        prefs.putString(STORE_KEY, root.toString())
    }

    // A replacement keeps the word's position in the list; a new id is appended.
    private fun upsertCustomWordLocked(word: Word) {
        val current = _customWords.value
        _customWords.value = if (current.any { it.id == word.id }) {
            current.map { if (it.id == word.id) word else it }
        } else {
            current + word
        }
        rebuildWordsLocked()
    }

    // A missing key, a missing "state" or any parse error yields an empty store rather than
    // failing hydrate.
    private suspend fun readPersist(): WordStorePersist {
        val raw = prefs.getString(STORE_KEY) ?: return WordStorePersist()
        return try {
            val root = storageJson.parseToJsonElement(raw).jsonObject
            val stateElement = root["state"] ?: return WordStorePersist()
            storageJson.decodeFromJsonElement(WordStorePersist.serializer(), stateElement)
        } catch (e: Exception) {
            Log.w(TAG, "invalid persisted word store", e)
            WordStorePersist()
        }
    }

    // Content words win on an id clash; a custom word with the same id is dropped.
    private fun mergeWords(bundled: List<Word>, customWords: List<Word>): List<Word> {
        if (customWords.isEmpty()) return bundled
        val bundledIds = bundled.map { it.id }.toSet()
        return bundled + customWords.filter { it.id !in bundledIds }
    }

    // Ties fall back to the German collator, e.g. ALPHA_RU with equal translations orders by
    // German; sortAsc=false negates the whole result.
    private fun compareWords(a: Word, b: Word, options: QueryWordsOptions): Int {
        val base = when (options.sortBy) {
            WordSortBy.ALPHA_DE -> germanCollator.compare(a.german, b.german)
            WordSortBy.ALPHA_RU -> {
                val cmp = russianCollator.compare(a.translation, b.translation)
                if (cmp != 0) cmp else germanCollator.compare(a.german, b.german)
            }
            WordSortBy.LEVEL -> {
                val levelCmp = a.level.rank.compareTo(b.level.rank)
                if (levelCmp != 0) levelCmp else germanCollator.compare(a.german, b.german)
            }
        }
        return if (options.sortAsc) base else -base
    }

    // Two-pointer merge of two sorted lists; on a tie (<= 0) the DAO word from a comes first.
    private fun mergeSortedWords(a: List<Word>, b: List<Word>, options: QueryWordsOptions): List<Word> {
        val result = ArrayList<Word>(a.size + b.size)
        var i = 0
        var j = 0
        while (i < a.size && j < b.size) {
            if (compareWords(a[i], b[j], options) <= 0) {
                result.add(a[i])
                i++
            } else {
                result.add(b[j])
                j++
            }
        }
        while (i < a.size) result.add(a[i++])
        while (j < b.size) result.add(b[j++])
        return result
    }

    // Each null option matches anything; the verb sub-filter applies only when partOfSpeech is
    // VERB, and MODAL needs an exact match of the German string.
    private fun filterCustomWords(words: List<Word>, options: QueryWordsOptions): List<Word> =
        words.filter { word ->
            matchesQuery(options.query ?: "", word) &&
                (options.partOfSpeech == null || word.partOfSpeech == options.partOfSpeech) &&
                (options.level == null || word.level == options.level) &&
                (options.article == null || word.article == options.article) &&
                (
                    options.partOfSpeech != PartOfSpeech.VERB ||
                        when (options.verbSubFilter) {
                            VerbSubFilter.ALL -> true
                            VerbSubFilter.IRREGULAR -> word.verbForms?.irregular == true
                            VerbSubFilter.MODAL -> ContentDao.MODAL_VERBS.contains(word.german)
                            VerbSubFilter.SEIN -> word.verbForms?.hilfsverb == Hilfsverb.SEIN
                            VerbSubFilter.REKTION -> word.rektion != null
                        }
                    )
        }

    private fun sortCustom(words: List<Word>, options: QueryWordsOptions): List<Word> =
        words.sortedWith { a, b -> compareWords(a, b, options) }

    // Matches only lowercase articles followed by whitespace at the start, so callers lowercase
    // first.
    private fun stripLeadingArticle(value: String): String =
        value.replace(LEADING_ARTICLE_REGEX, "")

    companion object {
        private const val TAG = "WordRepository"
        const val STORE_KEY = "wortkessel-word-store"
        // Written into each stored snapshot; reading does not check it.
        const val STORE_VERSION = 2
        private val LEADING_ARTICLE_REGEX = Regex("^(der|die|das)\\s+")
    }
}
