/*
 * Maps Word objects to and from rows of the words table. bindWord fills the 16 placeholders of
 * INSERT_SQL in COLUMNS order, and rowToWord reads a row back by column name. Nested values (verb
 * forms, rektion, examples, tags) are stored as JSON text through the shared json instance.
 * Derived columns (german_normalized, level_rank, is_irregular, has_rektion) are written for
 * querying but never read back.
 */
package com.alveno.wortkessel.core.db

import android.database.Cursor
import android.database.sqlite.SQLiteStatement
import com.alveno.wortkessel.core.model.Article
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.Example
import com.alveno.wortkessel.core.model.PartOfSpeech
import com.alveno.wortkessel.core.model.Rektion
import com.alveno.wortkessel.core.model.VerbForms
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.normalizeDictionaryWordText
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

object WordRows {
    /**
     * ignoreUnknownKeys lets JSON that has extra fields still decode, and encodeDefaults = false
     * leaves properties that equal their defaults out of stored JSON.
     */
    val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = false
    }

    /**
     * Column order must match the bind indexes 1 to 16 used in bindWord.
     */
    const val COLUMNS =
        "id, german, german_normalized, russian, level, level_rank, part_of_speech, " +
            "article, is_irregular, hilfsverb, has_rektion, plural, verb_forms, rektion, examples, tags"

    const val INSERT_SQL =
        "INSERT INTO words ($COLUMNS) " +
            "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    fun bindWord(statement: SQLiteStatement, word: Word) {
        // Clears values left by the previous word when the same statement is reused for a batch of
        // inserts.
        statement.clearBindings()
        statement.bindString(1, word.id)
        val normalizedGerman = normalizeDictionaryWordText(word.german)
        statement.bindString(2, normalizedGerman)
        // Search key: for example "Der Hund" is lowercased to "der hund" and then stripped to
        // "hund", assuming normalizeDictionaryWordText leaves it unchanged.
        statement.bindString(3, normalizeGerman(normalizedGerman))
        statement.bindString(4, word.russian)
        statement.bindString(5, word.level.value)
        statement.bindLong(6, word.level.rank.toLong())
        statement.bindString(7, word.partOfSpeech.value)
        statement.bindStringOrNull(8, word.article?.value)
        // Both flags are 0 when the related part is null, so words without verb forms count as
        // regular.
        statement.bindLong(9, if (word.verbForms?.irregular == true) 1L else 0L)
        statement.bindStringOrNull(10, word.verbForms?.hilfsverb?.value)
        statement.bindLong(11, if (word.rektion != null) 1L else 0L)
        statement.bindStringOrNull(12, word.plural)
        statement.bindStringOrNull(13, word.verbForms?.let { json.encodeToString(VerbForms.serializer(), it) })
        statement.bindStringOrNull(14, word.rektion?.let { json.encodeToString(Rektion.serializer(), it) })
        // Examples are always written, and an empty list is stored as "[]".
        statement.bindString(15, json.encodeToString(ListSerializer(Example.serializer()), word.examples))
        statement.bindStringOrNull(16, word.tags?.let { json.encodeToString(ListSerializer(String.serializer()), it) })
    }

    fun normalizeGerman(german: String): String {
        return stripLeadingArticle(
            normalizeDictionaryWordText(german)
                .lowercase()
        )
    }

    fun rowToWord(cursor: Cursor): Word {
        val verbFormsJson = cursor.stringOrNull("verb_forms")
        val rektionJson = cursor.stringOrNull("rektion")
        val examplesJson = cursor.stringOrNull("examples")
        val tagsJson = cursor.stringOrNull("tags")
        return Word(
            id = cursor.requireString("id"),
            german = normalizeDictionaryWordText(cursor.requireString("german")),
            russian = cursor.requireString("russian"),
            level = CEFRLevel.fromValue(cursor.requireString("level")) ?: CEFRLevel.A1,
            partOfSpeech = PartOfSpeech.fromValue(cursor.requireString("part_of_speech"))
                ?: PartOfSpeech.PHRASE,
            article = Article.fromValue(cursor.stringOrNull("article")),
            plural = cursor.stringOrNull("plural"),
            verbForms = verbFormsJson?.let { decodeOrNull(VerbForms.serializer(),it) },
            rektion = rektionJson?.let { decodeOrNull(Rektion.serializer(),it)  },
            examples = examplesJson?.let { decodeOrNull(ListSerializer(Example.serializer()), it) } ?: emptyList(),
            tags = tagsJson?.let { decodeOrNull(ListSerializer(String.serializer()), it)  },
        )
    }

    /**
     * Any decoding exception yields null, so one malformed JSON column does not fail the whole
     * row.
     */
    private fun <T>decodeOrNull(serializer: DeserializationStrategy<T>, string: String): T?{
        return try{
            json.decodeFromString(serializer, string)
        }catch(e: Exception){
            null
        }
    }

    /**
     * Matches only at the start and requires whitespace after the article, so "dieser" or a bare
     * "die" stays unchanged; only lowercase input matches.
     */
    private val LEADING_ARTICLE = Regex("^(der|die|das)\\s+")

    fun stripLeadingArticle(lowercased: String): String =
        LEADING_ARTICLE.replace(lowercased, "")
}
