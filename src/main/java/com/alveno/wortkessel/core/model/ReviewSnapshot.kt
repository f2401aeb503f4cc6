/*
 * Holds the review word-id lists as one serializable value: four active lists and four deferred
 * lists, one of each per ReviewListName, plus a bookmark map written by its own serializer.
 * Callers pick a list by kind through listIds or deferredIds, and size totals the ids and the
 * usable bookmarks.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ReviewSnapshot(
    val selectedWordIds: List<String> = emptyList(),
    val partizipWordIds: List<String> = emptyList(),
    val rektionAkkWordIds: List<String> = emptyList(),
    val rektionDatWordIds: List<String> = emptyList(),
    val selectedDeferredWordIds: List<String> = emptyList(),
    val partizipDeferredWordIds: List<String> = emptyList(),
    val rektionAkkDeferredWordIds: List<String> = emptyList(),
    val rektionDatDeferredWordIds: List<String> = emptyList(),
    @Serializable(with = ReviewBookmarksSerializer::class)
    val reviewBookmarks: Map<ReviewBookmarkKey, String> = emptyMap(),
) {
    /**
     * Ids repeated across lists are each counted, and blank bookmark values are skipped; for
     * example, two selected ids, one deferred partizip id and bookmarks "x" and " " give 4.
     */
    val size: Int
        get() = selectedWordIds.size +
            partizipWordIds.size +
            rektionAkkWordIds.size +
            rektionDatWordIds.size +
            selectedDeferredWordIds.size +
            partizipDeferredWordIds.size +
            rektionAkkDeferredWordIds.size +
            rektionDatDeferredWordIds.size +
            reviewBookmarks.values.count { !it.isNullOrBlank() }

    /**
     * The when has no else branch, so a new ReviewListName case needs a branch here and in
     * deferredIds.
     */
    fun listIds(kind: ReviewListName): List<String> = when (kind) {
        ReviewListName.SELECTED -> selectedWordIds
        ReviewListName.PARTIZIP -> partizipWordIds
        ReviewListName.REKTION_AKK -> rektionAkkWordIds
        ReviewListName.REKTION_DAT -> rektionDatWordIds
    }

    fun deferredIds(kind: ReviewListName): List<String> = when (kind) {
        ReviewListName.SELECTED -> selectedDeferredWordIds
        ReviewListName.PARTIZIP -> partizipDeferredWordIds
        ReviewListName.REKTION_AKK -> rektionAkkDeferredWordIds
        ReviewListName.REKTION_DAT -> rektionDatDeferredWordIds
    }

    companion object {
        /**
         * Holds every default, so its size is 0.
         */
        val EMPTY = ReviewSnapshot()
    }
}
