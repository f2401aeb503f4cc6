package com.alveno.wortkessel.ui.screens.sets

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.WordSet

/**
 * Removes the given set through the container's word repository.
 */
internal suspend fun deleteSetFromList(
    container: AppContainer,
    set: WordSet,
) {
    // Only the id reaches the repository, so any other fields of the set are ignored.
    container.wordRepository.deleteSet(set.id)
}
