/*
 * Stores and reads German vocabulary content in SQLite. It keeps a flat `words` table plus
 * per-locale v2 tables for sources, examples, translations, word-set names and locale assets. The
 * write paths, replaceAllContent and installMultilingualContent, each run inside
 * helper.inTransaction: they validate, delete the affected rows, insert the new ones, record meta
 * keys and then clear the shared LRU word cache. The read paths build SQL from option objects,
 * join `words` with the translations of one locale, and either map rows through WordRows.rowToWord
 * or assemble LocalizedWord values. getWordById and getWordsByIds fill and read lruCache, so any
 * write that replaces `words` rows must clear it afterwards.
 */
package com.alveno.wortkessel.core.db

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.ContentBaseResponse
import com.alveno.wortkessel.core.model.CustomWordTranslation
import com.alveno.wortkessel.core.model.Example
import com.alveno.wortkessel.core.model.ExampleContext
import com.alveno.wortkessel.core.model.LearningLocale
import com.alveno.wortkessel.core.model.LocalePack
import com.alveno.wortkessel.core.model.LocalizedExample
import com.alveno.wortkessel.core.model.LocalizedWord
import com.alveno.wortkessel.core.model.PartOfSpeech
import com.alveno.wortkessel.core.model.ServerWordSetDetail
import com.alveno.wortkessel.core.model.VerbFormIndexEntry
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.WordState
import com.alveno.wortkessel.core.model.asWordSource
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * The word cache belongs to this instance only. Another ContentDao over the same database would
 * keep its own cache, which the clears below would not reach.
 */
class ContentDao(
	private val helper: SqliteHelper,
	private val metaDao: MetaDao,
) {
	// Access-ordered map that evicts the least recently used word beyond WORD_CACHE_CAP.
	private val lruCache = object : LinkedHashMap<String, Word>(WORD_CACHE_CAP, 0.75f, true) {
		// LinkedHashMap calls this after every put. Because the map is access-ordered, reads
		// through lruCache[id] also count as use. With a cap of 512, the 513th distinct entry
		// drops the entry that was touched longest ago. The constructor's capacity argument only
		// sizes the table; this override is what enforces the cap.
		override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Word>?): Boolean =
			size > WORD_CACHE_CAP
	}

	/**
	 * Replaces only the flat `words` table and the verb form index, and leaves every v2 table
	 * unchanged. The content version and sync time go into meta in the same transaction.
	 */
	suspend fun replaceAllContent(
		words: List<Word>,
		verbForms: List<VerbFormIndexEntry>,
		version: Long,
		lastSyncAt: Long = System.currentTimeMillis(),
	) = helper.inTransaction { db ->
		db.execSQL("DELETE FROM words")
		// Both tables are emptied before inserting, so the given lists become the whole content
		// rather than being merged with the old rows.
		db.execSQL("DELETE FROM verb_forms_index")
		insertWords(db, words)
		insertVerbForms(db, verbForms)
		upsertMeta(db, "content_version", version.toString())
		upsertMeta(db, "last_content_sync_at", lastSyncAt.toString())
		// Clearing the cache last stops getWordById or getWordsByIds from returning a Word built
		// from the replaced rows.
		lruCache.clear()
	}

	/**
	 * The result is ordered by german_normalized, and getAllLocalizedWords keeps that order.
	 */
	suspend fun getAllWords(): List<Word> = helper.withDb { db ->
		db.rawQuery("SELECT * FROM words ORDER BY german_normalized ASC", null).use { cursor -> readWords(cursor) }
	}

	/**
	 * Loads the words in one withDb call, then reads translations and examples in a second one.
	 * Words with no translation row for the locale are left out. For example, 3 words with 2
	 * translated yield 2 LocalizedWord values.
	 */
	suspend fun getAllLocalizedWords(locale: LearningLocale): List<LocalizedWord> {
		val words = getAllWords()
		return helper.withDb { db ->
			val translations = mutableMapOf<String, Pair<String, List<String>>>()
			db.rawQuery(
				"SELECT word_id, text, alternatives FROM word_translations_v2 WHERE locale = ?",
				arrayOf(locale.value),
			).use { cursor ->
				while (cursor.moveToNext()) {
					// If the alternatives column does not decode as a JSON string list, that word
					// gets an empty list instead of failing the whole load.
					val alternatives = runCatching {
						WordRows.json.decodeFromString(ListSerializer(String.serializer()), cursor.getString(2))
					}.getOrDefault(emptyList())
					translations[cursor.getString(0)] = cursor.getString(1) to alternatives
				}
			}
			val exampleIdsByWord = mutableMapOf<String, MutableList<String>>()
			val exampleTranslations = mutableMapOf<String, MutableList<LocalizedExample>>()
			// The LEFT JOIN keeps examples that have no translation in this locale. Their ids
			// still reach exampleIdsByWord, but they get no LocalizedExample. Ordering by word_id
			// and then example_index keeps each per-word list in example order.
			db.rawQuery(
				"""SELECT we.word_id, we.example_id, et.text
                   FROM word_examples_v2 we
                   LEFT JOIN example_translations_v2 et
                     ON et.example_id = we.example_id AND et.locale = ?
                   ORDER BY we.word_id, we.example_index""",
				arrayOf(locale.value),
			).use { cursor ->
				while (cursor.moveToNext()) {
					val wordId = cursor.getString(0)
					val exampleId = cursor.getString(1)
					exampleIdsByWord.getOrPut(wordId, ::mutableListOf).add(exampleId)
					// A NULL translation text means the join found no example_translations_v2 row
					// for this locale.
					if (!cursor.isNull(2)) {
						exampleTranslations.getOrPut(wordId, ::mutableListOf).add(
							LocalizedExample(exampleId, cursor.getString(2)),
						)
					}
				}
			}
			// Missing example entries become empty lists, so a translated word without examples
			// still appears.
			words.mapNotNull { word ->
				val (text, alternatives) = translations[word.id] ?: return@mapNotNull null
				LocalizedWord(
					source = word.asWordSource(exampleIdsByWord[word.id].orEmpty()),
					locale = locale,
					text = text,
					alternatives = alternatives,
					examples = exampleTranslations[word.id].orEmpty(),
				)
			}
		}
	}

	/**
	 * Has two modes. With a contentBase, it rebuilds all content tables from the base and then
	 * installs the given packs. With null, it checks the packs against the word and example hashes
	 * already stored and replaces only those locales. The base checks and the Russian legacy
	 * projection run before the transaction starts.
	 */
	suspend fun installMultilingualContent(
		contentBase: ContentBaseResponse?,
		packs: List<LocalePack>,
		installedAt: Long = System.currentTimeMillis(),
	) {
		// Rejects a base that is flagged unchanged, whose source locale is not "de-DE", whose
		// checksum is blank, or that repeats an id. For example, two words both with id "a" give a
		// set of size 1 against a list of size 2, so InvalidBase is thrown.
		val legacyWords = contentBase?.also { base ->
			if (base.unchanged || base.sourceLocale != "de-DE" || base.checksum.isBlank()) {
				throw MultilingualContentException.InvalidBase
			}
			if (base.words.map { it.wordId }.toSet().size != base.words.size) {
				throw MultilingualContentException.InvalidBase
			}
			if (base.examples.map { it.exampleId }.toSet().size != base.examples.size) {
				throw MultilingualContentException.InvalidBase
			}
		}?.let { base ->
			val rusPack = packs.firstOrNull { it.locale == LearningLocale.RUSSIAN }
				?: throw MultilingualContentException.MissingRussianPack
			makeLegacyWords(base, rusPack)
		}.orEmpty()
		// The hash maps come from the incoming base when there is one, and otherwise from the
		// stored v2 source rows.
		helper.inTransaction { db ->
			val words = contentBase?.words?.associate { it.wordId to it.sourceHash }
				?: db.rawQuery("SELECT word_id, source_hash FROM word_sources_v2", null).use { cursor ->
					buildMap { while (cursor.moveToNext()) put(cursor.getString(0), cursor.getString(1)) }
				}
			val examples = contentBase?.examples?.associate { it.exampleId to (it.wordId to it.sourceHash) }
				?: db.rawQuery("SELECT example_id, word_id, source_hash FROM word_examples_v2", null).use { cursor ->
					buildMap { while (cursor.moveToNext()) put(cursor.getString(0), cursor.getString(1) to cursor.getString(2)) }
				}
			// When there is no base argument and nothing is stored, the map is empty. Installing a
			// pack before any base therefore fails here.
			if (words.isEmpty()) throw MultilingualContentException.InvalidBase
			// Every pack is validated before anything is deleted, so one stale or incomplete pack
			// aborts the call with all tables untouched.
			packs.forEach { validatePack(it, words, examples) }
			// Deletes translations for every locale, not just the locales in `packs`. A base
			// install keeps only the locales passed in the same call.
			contentBase?.let { base ->
				listOf(
					"locale_assets_v2",
					"word_set_translations_v2",
					"example_translations_v2",
					"word_translations_v2",
					"content_locales",
					"word_examples_v2",
					"word_sources_v2",
					"verb_forms_index",
					"words",
				).forEach { db.execSQL("DELETE FROM $it") }
				// legacyWords was built from the Russian pack before the transaction, so it
				// matches base.words in order and count.
				insertWords(db, legacyWords)
				insertVerbForms(db, base.verbForms)
				db.compileStatement(
					"INSERT INTO word_sources_v2 (word_id, source_hash) VALUES (?, ?)",
				).use { statement ->
					base.words.forEach { word ->
						statement.clearBindings()
						statement.bindString(1, word.wordId)
						statement.bindString(2, word.sourceHash)
						statement.executeInsert()
					}
				}
				db.compileStatement(
					"""INSERT INTO word_examples_v2
                       (example_id, word_id, example_index, german, contexts, source_hash)
                       VALUES (?, ?, ?, ?, ?, ?)""",
				).use { statement ->
					base.examples.forEach { example ->
						statement.clearBindings()
						statement.bindString(1, example.exampleId)
						statement.bindString(2, example.wordId)
						// position is stored as example_index, and the read queries use that
						// column to order each word's examples.
						statement.bindLong(3, example.position.toLong())
						statement.bindString(4, example.german)
						// contexts is kept as a JSON array in a single column.
						statement.bindString(
							5,
							WordRows.json.encodeToString(ListSerializer(ExampleContext.serializer()), example.contexts),
						)
						statement.bindString(6, example.sourceHash)
						statement.executeInsert()
					}
				}
				upsertMeta(db, "content_version", base.version.toString())
				upsertMeta(db, "content_base_checksum", base.checksum)
			}
			// Without a base, this is the only write apart from the sync time. Each pack wipes and
			// refills just its own locale's rows.
			packs.forEach { pack -> installPack(db, pack, installedAt) }
			upsertMeta(db, "last_content_sync_at", installedAt.toString())
			// Cleared even on the pack-only path; a base install has rewritten the `words` rows.
			lruCache.clear()
		}
	}

	/**
	 * Uses the pack-only path, so the pack is checked against the hashes already stored.
	 */
	suspend fun installLocalePack(pack: LocalePack) = installMultilingualContent(null, listOf(pack))

	/**
	 * Deletes every row for the pack's locale, then inserts the pack's words, examples, set names
	 * and assets. It opens no transaction, so it relies on the one opened by
	 * installMultilingualContent.
	 */
	private fun installPack(db: SQLiteDatabase, pack: LocalePack, installedAt: Long) {
		val locale = pack.locale.value
		db.delete("example_translations_v2", "locale = ?", arrayOf(locale))
		db.delete("word_translations_v2", "locale = ?", arrayOf(locale))
		db.delete("word_set_translations_v2", "locale = ?", arrayOf(locale))
		db.delete("locale_assets_v2", "locale = ?", arrayOf(locale))
		db.compileStatement(
			"""INSERT INTO word_translations_v2
               (word_id, locale, text, alternatives, quality_status, source_hash)
               VALUES (?, ?, ?, ?, ?, ?)""",
		).use { statement ->
			pack.words.forEach { word ->
				statement.clearBindings()
				statement.bindString(1, word.wordId)
				statement.bindString(2, locale)
				statement.bindString(3, word.text)
				statement.bindString(
					4,
					WordRows.json.encodeToString(ListSerializer(String.serializer()), word.alternatives),
				)
				statement.bindString(5, word.qualityStatus.value)
				statement.bindString(6, word.sourceHash)
				statement.executeInsert()
			}
		}
		db.compileStatement(
			"""INSERT INTO example_translations_v2
               (example_id, word_id, locale, text, quality_status, source_hash)
               VALUES (?, ?, ?, ?, ?, ?)""",
		).use { statement ->
			pack.examples.forEach { example ->
				statement.clearBindings()
				statement.bindString(1, example.exampleId)
				statement.bindString(2, example.wordId)
				statement.bindString(3, locale)
				statement.bindString(4, example.text)
				statement.bindString(5, example.qualityStatus.value)
				statement.bindString(6, example.sourceHash)
				statement.executeInsert()
			}
		}
		db.compileStatement(
			"""INSERT INTO word_set_translations_v2
               (set_id, locale, name, description) VALUES (?, ?, ?, ?)""",
		).use { statement ->
			pack.sets.forEach { set ->
				statement.clearBindings()
				statement.bindString(1, set.setId)
				statement.bindString(2, locale)
				statement.bindString(3, set.name)
				// A missing set description is stored as SQL NULL. getCachedServerSets reads that
				// back as null.
				if (set.description == null) statement.bindNull(4) else statement.bindString(4, set.description)
				statement.executeInsert()
			}
		}
		db.compileStatement(
			"INSERT INTO locale_assets_v2 (locale, asset_type, payload) VALUES (?, ?, ?)",
		).use { statement ->
			sortedMapOf<String, String>().apply { putAll(pack.assets) }.forEach { (type, payload) ->
				statement.clearBindings()
				statement.bindString(1, locale)
				statement.bindString(2, type)
				statement.bindString(3, payload)
				statement.executeInsert()
			}
		}
		// INSERT OR REPLACE keeps one content_locales row per locale. published is stored as 1 or
		// 0, and getInstalledLocalePack reads it back as non-zero.
		db.execSQL(
			"""INSERT OR REPLACE INTO content_locales
               (locale, version, checksum, coverage, published, installed_at)
               VALUES (?, ?, ?, ?, ?, ?)""",
			arrayOf<Any?>(
				locale,
				pack.version,
				pack.checksum,
				pack.coverage,
				if (pack.published) 1 else 0,
				installedAt,
			),
		)
	}

	suspend fun getContentBaseChecksum(): String? =
		metaDao.get("content_base_checksum")

	/**
	 * Returns null when the locale has never been installed.
	 */
	suspend fun getInstalledLocalePack(locale: LearningLocale): InstalledLocalePack? = helper.withDb { db ->
		db.rawQuery(
			"SELECT version, checksum, published FROM content_locales WHERE locale = ?",
			arrayOf(locale.value),
		).use { cursor ->
			if (!cursor.moveToFirst()) null
			else InstalledLocalePack(
				version = cursor.getLong(0),
				checksum = cursor.getString(1),
				published = cursor.getInt(2) != 0,
			)
		}
	}

	suspend fun getLocaleAsset(locale: LearningLocale, type: String): String? = helper.withDb { db ->
		queryString(
			db,
			"SELECT payload FROM locale_assets_v2 WHERE locale = ? AND asset_type = ?",
			arrayOf(locale.value, type),
		)
	}

	suspend fun areLocalePacksComplete(locales: Collection<LearningLocale>): Boolean =
		helper.withDb { db ->
			SeedInstaller.areLocalePacksCompleteCached(db, locales.map { it.value })
		}

	suspend fun isLocalePackComplete(locale: LearningLocale): Boolean = helper.withDb { db ->
		SeedInstaller.isLocalePackComplete(db, locale.value)
	}

	/**
	 * Builds flat Word rows in base order from the base plus the Russian pack. Examples are sorted
	 * by position, and each Word carries the Russian text both in `russian` and under the "ru"
	 * translation key. A word or example with no Russian text throws IncompletePack("ru").
	 */
	private fun makeLegacyWords(content: ContentBaseResponse, pack: LocalePack): List<Word> {
		val words = content.words.associate { it.wordId to it.sourceHash }
		val examples = content.examples.associate { it.exampleId to (it.wordId to it.sourceHash) }
		// The pack is validated here against the incoming base and again later inside the
		// transaction with the same maps.
		validatePack(pack, words, examples)
		val wordTranslations = pack.words.associate { it.wordId to it.text }
		val exampleTranslations = pack.examples.associate { it.exampleId to it.text }
		val contentExamplesByWord = content.examples.groupBy { it.wordId }
		return content.words.map { contentWord ->
			val translatedWord = wordTranslations[contentWord.wordId]
				?: throw MultilingualContentException.IncompletePack("ru")
			val examples = contentExamplesByWord[contentWord.wordId].orEmpty()
				.sortedBy { it.position }
				.map { example ->
					val translation = exampleTranslations[example.exampleId]
						?: throw MultilingualContentException.IncompletePack("ru")
					Example(
						german = example.german,
						russian = translation,
						contexts = example.contexts,
						id = example.exampleId,
						translations = mapOf("ru" to translation),
					)
				}
			Word(
				id = contentWord.wordId,
				german = contentWord.german,
				russian = translatedWord,
				level = contentWord.level,
				partOfSpeech = contentWord.partOfSpeech,
				article = contentWord.article,
				plural = contentWord.plural,
				verbForms = contentWord.verbForms,
				rektion = contentWord.rektion,
				examples = examples,
				tags = contentWord.tags,
				translations = mapOf(
					"ru" to CustomWordTranslation(translatedWord),
				),
			)
		}
	}

	/**
	 * First, a blank checksum or a repeated word or example id makes the pack incomplete. Second,
	 * a published pack must cover everything: coverage exactly 1.0, the same word and example
	 * counts as the base, and exactly the asset keys tests, lidHints and taxonomy. A published
	 * pack with coverage 0.98 therefore fails. An unpublished pack may cover only part of the
	 * base.
	 */
	private fun validatePack(
		pack: LocalePack,
		words: Map<String, String>,
		examples: Map<String, Pair<String, String>>,
	) {
		if (
			pack.checksum.isBlank() ||
			pack.words.map { it.wordId }.toSet().size != pack.words.size ||
			pack.examples.map { it.exampleId }.toSet().size != pack.examples.size
		) throw MultilingualContentException.IncompletePack(pack.locale.value)
		if (
			pack.published && (
				pack.coverage != 1.0 ||
					pack.words.size != words.size ||
					pack.examples.size != examples.size ||
					pack.assets.keys != setOf("tests", "lidHints", "taxonomy")
				)
		) throw MultilingualContentException.IncompletePack(pack.locale.value)
		// A word id that is absent from the base gives null, which never equals a hash, so it is
		// reported as StaleWord just like a changed hash.
		pack.words.forEach { if (words[it.wordId] != it.sourceHash) throw MultilingualContentException.StaleWord(it.wordId) }
		// An example must exist in the base, belong to the same word there, and have a matching
		// hash.
		pack.examples.forEach { example ->
			val source = examples[example.exampleId]
			if (source == null || source.first != example.wordId || source.second != example.sourceHash) {
				throw MultilingualContentException.StaleExample(example.exampleId)
			}
		}
	}

	/**
	 * The INNER JOIN drops words with no translation in the locale. A search matches the
	 * article-stripped term as a German prefix, or the term anywhere in the lowercased
	 * translation.
	 */
	suspend fun queryWords(options: QueryWordsOptions, locale: LearningLocale = LearningLocale.RUSSIAN): List<Word> = helper.withDb { db ->
		val whereParts = mutableListOf<String>()
		// The locale is the first argument because the first placeholder in the SQL text sits in
		// the JOIN clause, ahead of any WHERE placeholders.
		val args = mutableListOf(locale.value)
		options.query?.trim()?.lowercase()?.takeIf(String::isNotEmpty)?.let { search ->
			whereParts.add("(w.german_normalized LIKE ? OR LOWER(wt.text) LIKE ?)")
			args.add("${WordRows.stripLeadingArticle(search)}%")
			args.add("%$search%")
		}
		options.partOfSpeech?.value?.let { whereParts.add("w.part_of_speech = ?"); args.add(it) }
		options.level?.value?.let { whereParts.add("w.level = ?"); args.add(it) }
		options.article?.value?.let { whereParts.add("w.article = ?"); args.add(it) }
		// This adds a clause only when partOfSpeech is VERB; otherwise the sub-filter is ignored.
		appendVerbSubFilter(whereParts, options.partOfSpeech, options.verbSubFilter, "w.")
		val direction = if (options.sortAsc) "ASC" else "DESC"
		val orderBy = when (options.sortBy) {
			WordSortBy.ALPHA_DE -> "w.german_normalized $direction"
			// Words whose translations are equal ignoring case are ordered by German spelling in
			// the same direction.
			WordSortBy.ALPHA_RU -> "wt.text COLLATE NOCASE $direction, w.german_normalized $direction"
			WordSortBy.LEVEL -> "w.level_rank $direction, w.german_normalized $direction"
		}
		val sql = buildString {
			append("SELECT w.* FROM words w INNER JOIN word_translations_v2 wt ON wt.word_id = w.id AND wt.locale = ?")
			if (whereParts.isNotEmpty()) append(" WHERE ").append(whereParts.joinToString(" AND "))
			append(" ORDER BY ").append(orderBy)
			// SQLite accepts OFFSET only after LIMIT, and LIMIT -1 means no limit. An offset of 20
			// with no limit therefore becomes "LIMIT -1 OFFSET 20".
			when {
				options.limit != null -> {
					append(" LIMIT ").append(options.limit)
					if (options.offset != null) append(" OFFSET ").append(options.offset)
				}
				options.offset != null -> append(" LIMIT -1 OFFSET ").append(options.offset)
			}
		}
		db.rawQuery(sql, args.toTypedArray()).use { cursor -> readWords(cursor) }
	}

	/**
	 * Differs from queryWords in several ways. The German term is matched anywhere, not just as a
	 * prefix. Several levels can be given. It can filter and sort by user_progress, and it has no
	 * paging.
	 */
	suspend fun queryDictionaryWords(
		options: DictionaryQueryOptions,
		locale: LearningLocale = LearningLocale.RUSSIAN,
		now: Long = System.currentTimeMillis(),
	): List<Word> = helper.withDb { db ->
		val whereParts = mutableListOf<String>()
		val args = mutableListOf(locale.value)
		options.query?.trim()?.lowercase()?.takeIf(String::isNotEmpty)?.let { search ->
			whereParts.add("(w.german_normalized LIKE ? OR LOWER(wt.text) LIKE ?)")
			args.add("%${WordRows.stripLeadingArticle(search)}%")
			args.add("%$search%")
		}
		options.partOfSpeech?.value?.let { whereParts.add("w.part_of_speech = ?"); args.add(it) }
		// Each level gets its own placeholder. An empty set adds no filter at all, rather than
		// matching nothing.
		options.levels?.takeIf { it.isNotEmpty() }?.let { levels ->
			whereParts.add("w.level IN (${placeholders(levels.size)})")
			args.addAll(levels.map { it.value })
		}
		options.article?.value?.let { whereParts.add("w.article = ?"); args.add(it) }
		appendVerbSubFilter(whereParts, options.partOfSpeech, options.verbSubFilter, "w.")
		// A word with no user_progress row counts as NEW, because the LEFT JOIN leaves up.word_id
		// NULL. `now` is written into the SQL as a number rather than bound.
		when (options.state) {
			null -> Unit
			WordState.NEW -> whereParts.add("(up.word_id IS NULL OR up.introduced_at IS NULL)")
			WordState.LEARNING -> whereParts.add("(up.introduced_at IS NOT NULL AND up.next_review_at IS NULL)")
			WordState.RIPE -> whereParts.add("(up.next_review_at IS NOT NULL AND up.next_review_at <= $now)")
			WordState.RIPENING -> whereParts.add("(up.next_review_at IS NOT NULL AND up.next_review_at > $now)")
		}
		val direction = if (options.sortAsc) "ASC" else "DESC"
		val orderBy = when (options.sortBy) {
			DictionarySortBy.ALPHA_DE -> "w.german_normalized $direction"
			DictionarySortBy.ALPHA_RU -> "wt.text COLLATE NOCASE $direction, w.german_normalized $direction"
			DictionarySortBy.LEVEL -> "w.level_rank $direction, w.german_normalized $direction"
			// Ranks are 0 for due, 1 for scheduled later, 2 for introduced but unscheduled, and 3
			// for never introduced, which also covers a missing progress row. Ascending order
			// lists due words first. For example, next_review_at = now - 1 falls to ELSE and gets
			// rank 0.
			DictionarySortBy.PROGRESS -> "CASE " +
				"WHEN up.introduced_at IS NULL THEN 3 " +
				"WHEN up.next_review_at IS NULL THEN 2 " +
				"WHEN up.next_review_at > $now THEN 1 " +
				"ELSE 0 END $direction, w.german_normalized $direction"
		}
		val sql = buildString {
			append("SELECT w.* FROM words w ")
			append("INNER JOIN word_translations_v2 wt ON wt.word_id = w.id AND wt.locale = ? ")
			append("LEFT JOIN user_progress up ON up.word_id = w.id")
			if (whereParts.isNotEmpty()) append(" WHERE ").append(whereParts.joinToString(" AND "))
			append(" ORDER BY ").append(orderBy)
		}
		db.rawQuery(sql, args.toTypedArray()).use { cursor -> readWords(cursor) }
	}

	/**
	 * A cache hit skips the query. A miss caches the loaded row, but an id with no row is not
	 * cached and is queried again on every call.
	 */
	suspend fun getWordById(id: String): Word? = helper.withDb { db ->
		lruCache[id] ?: db.rawQuery("SELECT * FROM words WHERE id = ?", arrayOf(id)).use { cursor ->
			if (cursor.moveToFirst()) WordRows.rowToWord(cursor).also { word -> lruCache[word.id] = word } else null
		}
	}

	/**
	 * Returns null if the word does not exist or has no translation in the locale. The labelled
	 * return leaves withDb before the examples are read.
	 */
	suspend fun getLocalizedWordById(id: String, locale: LearningLocale): LocalizedWord? {
		val word = getWordById(id) ?: return null
		return helper.withDb { db ->
			val translation = db.rawQuery(
				"SELECT text, alternatives FROM word_translations_v2 WHERE word_id = ? AND locale = ?",
				arrayOf(id, locale.value),
			).use { cursor ->
				if (!cursor.moveToFirst()) return@withDb null
				// As in getAllLocalizedWords, undecodable alternatives become an empty list.
				cursor.getString(0) to runCatching {
					WordRows.json.decodeFromString(ListSerializer(String.serializer()), cursor.getString(1))
				}.getOrDefault(emptyList())
			}
			val exampleIds = mutableListOf<String>()
			val examples = mutableListOf<LocalizedExample>()
			db.rawQuery(
				"""SELECT we.example_id, et.text
                   FROM word_examples_v2 we
                   LEFT JOIN example_translations_v2 et
                     ON et.example_id = we.example_id AND et.locale = ?
                   WHERE we.word_id = ? ORDER BY we.example_index""",
				arrayOf(locale.value, id),
			).use { cursor ->
				while (cursor.moveToNext()) {
					val exampleId = cursor.getString(0)
					exampleIds.add(exampleId)
					if (!cursor.isNull(1)) examples.add(LocalizedExample(exampleId, cursor.getString(1)))
				}
			}
			LocalizedWord(
				source = word.asWordSource(exampleIds),
				locale = locale,
				text = translation.first,
				alternatives = translation.second,
				examples = examples,
			)
		}
	}

	/**
	 * Results follow the order of `ids`, repeats included, and ids with no row are dropped. For
	 * example, [a, b, a] with only a cached queries just b and returns [a, b, a].
	 */
	suspend fun getWordsByIds(ids: List<String>): List<Word> = helper.withDb { db ->
		if (ids.isEmpty()) return@withDb emptyList()
		val result = mutableMapOf<String, Word>()
		val missing = mutableListOf<String>()
		ids.distinct().forEach { id ->
			val cached = lruCache[id]
			if (cached != null) result[id] = cached else missing.add(id)
		}
		// Each IN list holds at most 400 placeholders, which stays under SQLite's limit on bound
		// parameters per statement.
		missing.chunked(SELECT_WORDS_CHUNK).forEach { chunk ->
			val inPlaceholders = placeholders(chunk.size)
			run {
				val args = chunk.toTypedArray()
				db.rawQuery(
					"SELECT * FROM words WHERE id IN ($inPlaceholders)",
					args,
				).use { cursor ->
					while (cursor.moveToNext()) {
						WordRows.rowToWord(cursor).also { word ->
							result[word.id] = word
							lruCache[word.id] = word
						}
					}
				}
			}
		}
		ids.mapNotNull { result[it] }
	}

	suspend fun getWordsByLevel(level: CEFRLevel): List<Word> = helper.withDb { db ->
		db.rawQuery("SELECT * FROM words WHERE level = ?", arrayOf(level.value)).use { cursor -> readWords(cursor) }
	}

	/**
	 * A blank term returns an empty list without querying. `limit` is written into the SQL text,
	 * and there is no ORDER BY.
	 */
	suspend fun searchWords(
		searchTerm: String,
		limit: Int = 100,
		locale: LearningLocale = LearningLocale.RUSSIAN,
	): List<Word> {
		val normalized = searchTerm.trim().lowercase()
		if (normalized.isEmpty()) return emptyList()
		val germanTerm = WordRows.stripLeadingArticle(normalized)
		return helper.withDb { db ->
			db.rawQuery(
				"""SELECT w.* FROM words w
                   INNER JOIN word_translations_v2 wt
                     ON wt.word_id = w.id AND wt.locale = ?
                   WHERE w.german_normalized LIKE ? OR LOWER(wt.text) LIKE ?
                   LIMIT $limit""",
				arrayOf(locale.value, "$germanTerm%", "%$normalized%"),
			).use { cursor -> readWords(cursor) }
		}
	}

	/**
	 * Matches the lowercased form exactly against the index. The ids are then resolved through
	 * getWordsByIds, so cached words are reused and the order follows the index rows.
	 */
	suspend fun searchByVerbForm(form: String): List<Word> {
		val wordIds = helper.withDb { db ->
			db.rawQuery(
				"SELECT word_id FROM verb_forms_index WHERE form = ?",
				arrayOf(form.lowercase()),
			).use { cursor ->
				buildList { while (cursor.moveToNext()) add(cursor.getString(0)) }
			}
		}
		return getWordsByIds(wordIds)
	}

	/**
	 * Clears the cache inside helper.withDb, like the other cache accesses.
	 */
	suspend fun clearWordCache() = helper.withDb { lruCache.clear() }

	/**
	 * Empties every content table and the content-related meta keys, including both word-set
	 * caches. user_progress is not touched.
	 */
	suspend fun clearContentCache() = helper.inTransaction { db ->
		listOf(
			"locale_assets_v2",
			"word_set_translations_v2",
			"example_translations_v2",
			"word_translations_v2",
			"content_locales",
			"word_examples_v2",
			"word_sources_v2",
			"words",
			"verb_forms_index",
		).forEach { db.execSQL("DELETE FROM $it") }
		db.execSQL(
			"DELETE FROM meta WHERE key IN (?,?,?,?,?)",
			arrayOf(
				"content_version",
				"content_base_checksum",
				"last_content_sync_at",
				"word_sets_cache",
				"word_sets_data",
			),
		)
		lruCache.clear()
	}

	/**
	 * Undecodable stored JSON is logged and treated as no sets. When a locale is given, translated
	 * names replace the originals. A stored NULL description also replaces an original one, while
	 * sets without a translation row stay as they are.
	 */
	suspend fun getCachedServerSets(locale: LearningLocale? = null): List<ServerWordSetDetail> {
		val raw = metaDao.get("word_sets_data") ?: return emptyList()
		val sets = try {
			WordRows.json.decodeFromString(ListSerializer(ServerWordSetDetail.serializer()), raw)
		} catch (error: Exception) {
			Log.w(TAG, "word_sets_data parse failed: ${error.message}")
			return emptyList()
		}
		if (locale == null || sets.isEmpty()) return sets
		val translations = helper.withDb { db ->
			db.rawQuery(
				"SELECT set_id, name, description FROM word_set_translations_v2 WHERE locale = ?",
				arrayOf(locale.value),
			).use { cursor ->
				buildMap {
					while (cursor.moveToNext()) {
						put(
							cursor.getString(0),
							cursor.getString(1) to if (cursor.isNull(2)) null else cursor.getString(2),
						)
					}
				}
			}
		}
		return sets.map { set ->
			translations[set.id]?.let { translation ->
				set.copy(name = translation.first, description = translation.second)
			} ?: set
		}
	}

	/**
	 * Stores the whole list as one JSON string under a single meta key, replacing whatever was
	 * there.
	 */
	suspend fun setCachedServerSets(sets: List<ServerWordSetDetail>) = metaDao.set(
		"word_sets_data",
		WordRows.json.encodeToString(ListSerializer(ServerWordSetDetail.serializer()), sets),
	)

	/**
	 * Maps a string key to a Long value. A missing or undecodable value gives an empty map.
	 */
	suspend fun getWordSetsCache(): Map<String, Long> {
		val raw = metaDao.get("word_sets_cache") ?: return emptyMap()
		return try {
			WordRows.json.decodeFromString(
				MapSerializer(String.serializer(), Long.serializer()),
				raw,
			)
		} catch (error: Exception) {
			Log.w(TAG, "word_sets_cache parse failed: ${error.message}")
			emptyMap()
		}
	}

	suspend fun setWordSetsCache(cache: Map<String, Long>) = metaDao.set(
		"word_sets_cache",
		WordRows.json.encodeToString(MapSerializer(String.serializer(), Long.serializer()), cache),
	)

	/**
	 * Falls back to 0 when queryLong returns null.
	 */
	suspend fun countWords(): Long = helper.withDb { db -> queryLong(db, "SELECT COUNT(*) FROM words") ?: 0L }

	/**
	 * `prefix` is the table alias written before each column name. The modal verb names come from
	 * the fixed MODAL_VERBS constant and are inlined as quoted literals, not bound.
	 */
	private fun appendVerbSubFilter(
		whereParts: MutableList<String>,
		pos: PartOfSpeech?,
		filter: VerbSubFilter,
		prefix: String,
	) {
		if (pos != PartOfSpeech.VERB) return
		when (filter) {
			VerbSubFilter.MODAL -> whereParts.add(
				"${prefix}german IN (${MODAL_VERBS.joinToString(",") { "'$it'" }})",
			)
			VerbSubFilter.SEIN -> whereParts.add("${prefix}hilfsverb = 'sein'")
			VerbSubFilter.REKTION -> whereParts.add("${prefix}has_rektion = 1")
			VerbSubFilter.IRREGULAR -> whereParts.add("${prefix}is_irregular = 1")
			VerbSubFilter.ALL -> Unit
		}
	}

	/**
	 * Reads forward from the cursor's current position, which is before the first row for a fresh
	 * query.
	 */
	private fun readWords(cursor: Cursor): List<Word> = buildList {
		while (cursor.moveToNext()) add(WordRows.rowToWord(cursor))
	}

	/**
	 * An empty list returns before a statement is compiled. The statement is closed in finally
	 * even if an insert throws.
	 */
	internal fun insertWords(db: SQLiteDatabase, words: List<Word>) {
		if (words.isEmpty()) return
		val statement = db.compileStatement(
			"INSERT INTO words (id, german, german_normalized, russian, level, level_rank, part_of_speech, article, is_irregular, hilfsverb, has_rektion, plural, verb_forms, rektion, examples, tags) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
		)
		try {
			words.forEach { word ->
				WordRows.bindWord(statement, word)
				statement.executeInsert()
			}
		} finally {
			statement.close()
		}
	}

	/**
	 * Verb forms are inserted as given, without lowercasing; searchByVerbForm looks them up by the
	 * lowercased form.
	 */
	internal fun insertVerbForms(db: SQLiteDatabase, verbForms: List<VerbFormIndexEntry>) {
		if (verbForms.isEmpty()) return
		val statement = db.compileStatement(
			"INSERT INTO verb_forms_index (form, word_id) VALUES (?, ?)",
		)
		try {
			verbForms.forEach { entry ->
				statement.clearBindings()
				statement.bindString(1, entry.form)
				statement.bindString(2, entry.wordId)
				statement.executeInsert()
			}
		} finally {
			statement.close()
		}
	}

	/**
	 * Reads everything in one withDb call, unlike getAllLocalizedWords. Example texts are keyed by
	 * example id rather than grouped per word, and all four collections are handed to
	 * projectLocalizedWords.
	 */
	suspend fun getAllLocalizedDisplayWords(locale: LearningLocale) = helper.withDb { db ->
		val baseWords = db.rawQuery("SELECT * FROM words ORDER BY german_normalized ASC", null)
			.use { cursor -> readWords(cursor) }
		val wordTexts = db.rawQuery(
			"SELECT word_id, text FROM word_translations_v2 WHERE locale = ?",
			arrayOf(locale.value),
		).use { cursor ->
			buildMap {
				while (cursor.moveToNext()) {
					put(cursor.getString(0), cursor.getString(1))
				}
			}
		}
		val exampleIdsByWord = HashMap<String, MutableList<String>>()
		val exampleTexts = HashMap<String, String>()
		db.rawQuery(
			"""SELECT we.word_id, we.example_id, et.text
                   FROM word_examples_v2 we
                   LEFT JOIN example_translations_v2 et
                     ON et.example_id = we.example_id AND et.locale = ?
                   ORDER BY we.word_id, we.example_index""",
			arrayOf(locale.value),
		).use { cursor ->
			while (cursor.moveToNext()) {
				val exampleId = cursor.getString(1)
				exampleIdsByWord.getOrPut(cursor.getString(0), ::mutableListOf).add(exampleId)
				if (!cursor.isNull(2)) {
					exampleTexts[exampleId] = cursor.getString(2)
				}
			}
		}
		projectLocalizedWords(baseWords, wordTexts, exampleIdsByWord, exampleTexts)
	}

	companion object {
		private const val TAG = "WortkesselDb"

		/**
		 * The maximum number of ids bound in one IN query by getWordsByIds.
		 */
		const val SELECT_WORDS_CHUNK = 400
		const val WORD_CACHE_CAP = 512

		/**
		 * These are compared with the exact `german` column value when the MODAL verb sub-filter
		 * is selected.
		 */
		val MODAL_VERBS = listOf(
			"können", "müssen", "dürfen", "sollen", "wollen", "mögen", "möchten",
		)
	}
}
