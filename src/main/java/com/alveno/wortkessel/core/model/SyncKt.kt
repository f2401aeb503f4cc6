/*
 * Normalizes a review snapshot: each word-id list loses blank and repeated ids, each deferred list
 * keeps only ids still in its matching cleaned list, and bookmarks with null or blank values are
 * dropped.
 */
@file:JvmName("SyncKt")

package com.alveno.wortkessel.core.model

fun normalizeReviewSnapshot(snapshot: ReviewSnapshot): ReviewSnapshot {
    // Drops blank ids and duplicates
    fun List<String>.clean() = filterNot { it.isBlank() }.distinct()
    // distinct keeps the first occurrence, so order survives: [a, " ", b, a] becomes [a, b].
    val selectedWordIds = snapshot.selectedWordIds.clean()
    val partizipWordIds = snapshot.partizipWordIds.clean()
    val akkWordIds = snapshot.rektionAkkWordIds.clean()
    val datWordIds = snapshot.rektionDatWordIds.clean()

    // Filtering against the cleaned list keeps deferred ids a subset of their list; deferred [b,
    // x] with selected [a, b] yields [b].
    val selectedDeferred = snapshot.selectedDeferredWordIds
        .clean().filter { it in selectedWordIds }
    val partizipDeferred = snapshot.partizipDeferredWordIds
        .clean().filter { it in partizipWordIds }
    val akkDeferred = snapshot.rektionAkkDeferredWordIds
        .clean().filter { it in akkWordIds }
    val datDeferred = snapshot.rektionDatDeferredWordIds
        .clean().filter { it in datWordIds }

    // Keys are kept as they are; only values are checked.
    val bookmarks = snapshot.reviewBookmarks
        .filterValues { !it.isNullOrBlank() }

    return ReviewSnapshot(
        selectedWordIds = selectedWordIds,
        partizipWordIds = partizipWordIds,
        rektionAkkWordIds = akkWordIds,
        rektionDatWordIds = datWordIds,
        selectedDeferredWordIds = selectedDeferred,
        partizipDeferredWordIds = partizipDeferred,
        rektionAkkDeferredWordIds = akkDeferred,
        rektionDatDeferredWordIds = datDeferred,
        reviewBookmarks = bookmarks
    )
}
