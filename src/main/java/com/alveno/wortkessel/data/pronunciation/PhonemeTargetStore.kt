/*
 * Copies a bundled SQLite asset into app storage on construction, opens it read-only and reads its
 * phoneme inventory hash from the meta table. If copying, opening or that query throws, the store
 * keeps no connection, vocabHash stays null and isAvailable is false. For one word, targets turns
 * the space-separated columns of each row into PhonemeTarget values, and hint looks up
 * articulation guidance by symbol.
 */
package com.alveno.wortkessel.data.pronunciation

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import java.io.File
import java.io.FileOutputStream

/**
 * The read-only, shipped expected-phoneme store (`phoneme-targets.db`).
 * [vocabHash] is the phoneme inventory hash stored in the database's meta table.
 */
class PhonemeTargetStore(context: Context, assetName: String = "phoneme-targets.db") {
    private val db: SQLiteDatabase?
    val vocabHash: String?

    init {
        // Locals let both vals be assigned exactly once after the try blocks, whichever path is
        // taken.
        var opened: SQLiteDatabase? = null
        var hash: String? = null
        try {
            val file = File(context.filesDir, assetName)
            // Always re-extract the asset, overwriting any earlier copy.
            context.assets.open(assetName).use { input ->
                FileOutputStream(file).use { input.copyTo(it) }
            }
            val database = SQLiteDatabase.openDatabase(
                file.path, null, SQLiteDatabase.OPEN_READONLY,
            )
            // If the meta query throws, the freshly opened database is closed and discarded, so
            // the store is unavailable; a meta table with no matching row instead leaves the store
            // open with a null hash.
            try {
                database.rawQuery(
                    "SELECT value FROM meta WHERE key='phoneme_inventory_hash'", null,
                ).use { if (it.moveToFirst()) hash = it.getString(0) }
                opened = database
            } catch (_: Exception) {
                hash = null
                database.close()
            }
        } catch (_: Exception) {
            // Missing or unreadable asset: the store stays unavailable and
            // returns no targets.
        }
        db = opened
        vocabHash = hash
    }

    val isAvailable: Boolean get() = db != null

    /** Targets for all scoreable parts of [wordId], ordered by part index. */
    fun targets(wordId: String): List<PhonemeTarget> {
        // An unavailable store gives an empty list rather than throwing.
        val connection = db ?: return emptyList()
        val result = mutableListOf<PhonemeTarget>()
        connection.rawQuery(
            "SELECT part_index, text, phonemes, phoneme_ids, grapheme_spans, baseline_gop " +
                "FROM phoneme_targets WHERE word_id=? ORDER BY part_index",
            arrayOf(wordId),
        ).use { cursor ->
            while (cursor.moveToNext()) {
                // Tokens look like "2:1"; a missing or non-numeric half becomes 0, so "3:x" gives
                // GraphemeSpan(3, 0).
                val spans = cursor.getString(4).orEmpty().split(" ")
                    .filter { it.isNotEmpty() }
                    .map {
                        val parts = it.split(":")
                        GraphemeSpan(
                            parts.getOrNull(0)?.toIntOrNull() ?: 0,
                            parts.getOrNull(1)?.toIntOrNull() ?: 0,
                        )
                    }
                // Non-numeric tokens are dropped, so this array can be shorter than symbols.
                val baseline = cursor.getString(5).orEmpty().split(" ")
                    .mapNotNull { it.toDoubleOrNull() }.toDoubleArray()
                // Each continue inside the arguments skips the whole row when text, phoneme_ids or
                // phonemes is NULL.
                result += PhonemeTarget(
                    partIndex = cursor.getInt(0),
                    text = cursor.getString(1) ?: continue,
                    phonemeIds = cursor.getString(3)
                        ?.split(" ")?.mapNotNull { it.toIntOrNull() }
                        ?.toIntArray() ?: continue,
                    symbols = cursor.getString(2)
                        ?.split(" ")?.filter { it.isNotEmpty() } ?: continue,
                    graphemeSpans = spans,
                    baselineGop = baseline,
                )
            }
        }
        return result
    }

    /** Human articulation hint for a symbol (see [PhonemeHints]); "" when unknown. */
    fun hint(symbol: String): String = PhonemeHints.table[symbol] ?: ""
}
