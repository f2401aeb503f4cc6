/*
 * Holds a word set's details as decoded with kotlinx.serialization, and turns them into a WordSet
 * through toWordSet.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

/**
 * Fields missing from the input take their constructor defaults; level stays a raw string,
 * possibly null, until toWordSet passes it to CEFRLevel.fromValue.
 */
@Serializable
data class ServerWordSetDetail(
    val id: String,
    val name: String,
    val description: String? = null,
    val level: String? = null,
    val tags: List<String> = emptyList(),
    val mode: WordSetMode = WordSetMode.MANUAL,
    val updatedAt: Long = 0L,
    val wordIds: List<String> = emptyList()
) {
    /**
     * Mode and updatedAt are not carried over.
     */
    fun toWordSet(): WordSet = WordSet(
        id = id,
        name = name,
        description = description,
        level = CEFRLevel.fromValue(level),
        tags = tags,
        wordIds = wordIds
    )
}
