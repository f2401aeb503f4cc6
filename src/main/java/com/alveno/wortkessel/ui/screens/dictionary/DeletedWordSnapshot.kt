/*
 * Holds a deleted word together with its set ids, its optional learning progress and its
 * review-list memberships.
 */
package com.alveno.wortkessel.ui.screens.dictionary

import com.alveno.wortkessel.core.model.ReviewListName
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.core.model.Word

internal data class DeletedWordSnapshot(
    val word: Word,
    val setIds: List<String>,
    val progress: UserWordProgress?,
    val membership: Set<ReviewListName>,
)
