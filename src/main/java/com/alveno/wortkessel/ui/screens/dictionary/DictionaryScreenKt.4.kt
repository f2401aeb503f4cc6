package com.alveno.wortkessel.ui.screens.dictionary

import android.util.Log
import androidx.compose.runtime.MutableState
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.net.ApiError
import com.alveno.wortkessel.ui.components.ArticleFilter
import com.alveno.wortkessel.ui.components.DictPosFilter
import com.alveno.wortkessel.ui.components.VerbSubFilter
import com.alveno.wortkessel.ui.components.WordStateFilter
import com.alveno.wortkessel.ui.screens.sets.AlertInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun performDelete(
    scope: CoroutineScope,
    container: AppContainer,
    deletedSnapshot: MutableState<DeletedWordSnapshot?>,
    expandedId: MutableState<String?>,
    word: Word,
) {
    scope.launch {
        // Eine noch offene Löschung zuerst endgültig vollziehen
        getDeletedSnapshot(deletedSnapshot)?.let {
            commitDeletion(container, it)
            setDeletedSnapshot(deletedSnapshot, null)
        }
        // List membership and progress are removed before the word, and their return values are
        // kept so the undo can restore them.
        val membership = container.reviewRepository.removeWordFromAllLists(word.id)
        val progress = container.progressRepository.removeWordProgress(word.id)
        val result = container.wordRepository.removeCustomWord(word.id)
        if (getExpandedId(expandedId) == word.id) setExpandedId(expandedId, null)
        // Snapshot für das Rückgängigmachen merken
        setDeletedSnapshot(
            deletedSnapshot,
            DeletedWordSnapshot(result.word ?: word, result.setIds, progress, membership),
        )
    }
}

private fun undoDelete(
    scope: CoroutineScope,
    deletedSnapshot: MutableState<DeletedWordSnapshot?>,
    container: AppContainer,
) {
    // The snapshot is cleared synchronously before launching, so a second undo tap returns early
    // instead of restoring twice.
    val snapshot = getDeletedSnapshot(deletedSnapshot) ?: return
    setDeletedSnapshot(deletedSnapshot, null)
    scope.launch {
        // Wort mit alter ID und alter Set-Zugehörigkeit wiederherstellen
        container.wordRepository.restoreCustomWord(snapshot.word, snapshot.setIds)
        snapshot.progress?.let { container.progressRepository.restoreWordProgress(it) }
        container.reviewRepository.restoreWordToLists(snapshot.word.id, snapshot.membership)
    }
}

private fun resetFilters(
    posFilter: MutableState<DictPosFilter>,
    verbFilter: MutableState<VerbSubFilter>,
    levelFilter: MutableState<List<CEFRLevel>>,
    stateFilter: MutableState<WordStateFilter>,
    articleFilter: MutableState<ArticleFilter>,
    searchText: MutableState<String>,
) {
    setPosFilter(posFilter, DictPosFilter.ALL)
    setVerbFilter(verbFilter, VerbSubFilter.ALL)
    // "All levels" is the full list of entries, not an empty list.
    setLevelFilter(levelFilter, CEFRLevel.entries.toList())
    setStateFilter(stateFilter, WordStateFilter.ALL)
    setArticleFilter(articleFilter, ArticleFilter.ALL)
    setSearchText(searchText, "")
}

private fun submitWord(
    container: AppContainer,
    scope: CoroutineScope,
    alert: MutableState<AlertInfo?>,
    submittingWordIds: MutableState<Set<String>>,
    submissionStatuses: MutableState<Map<String, WordSubmissionStatus>>,
    word: Word,
) {
    // When offline, this returns before the id is marked as submitting, so no spinner state is
    // left behind.
    if (!container.networkMonitor.isOnline) {
        setAlert(alert, AlertInfo(tr(R.string.ui_auto_8c3ec5d402ec), tr(R.string.ui_auto_a50f10d4fd4c)))
        return
    }
    // Marked before launching; the finally block removes it on success and on every caught
    // failure.
    setSubmittingWordIds(submittingWordIds, getSubmittingWordIds(submittingWordIds) + word.id)
    scope.launch {
        try {
            val result = WordSubmissionsApi.submit(container.apiClient, word)
            val submission = result.submission
            setSubmissionStatuses(
                submissionStatuses,
                getSubmissionStatuses(submissionStatuses) + (normalizeGermanKey(word.german) to submission.status),
            )
            val info = when {
                // Wort existiert bereits – vorhandenes Wort ins Wörterbuch übernehmen
                submission.status == WordSubmissionStatus.EXISTING -> {
                    result.existingWord?.id?.let { container.progressRepository.addToDictionary(it) }
                    AlertInfo(tr(R.string.ui_auto_b110027d9f94), tr(R.string.ui_auto_7195b5c744c9))
                }
                result.duplicate -> AlertInfo(
                    tr(R.string.ui_auto_6d8c61c802b0),
                    tr(R.string.ui_format_ee024cb7b4c4, submission.status.shortLabel),
                )
                else -> AlertInfo(
                    tr(R.string.ui_auto_13b9719ae180),
                    tr(R.string.ui_format_669e87e2740c, word.german),
                )
            }
            setAlert(alert, info)
        } catch (e: ApiError) {
            setAlert(alert, when (e.status) {
                401 -> AlertInfo(tr(R.string.ui_auto_30ffbe85bc28), tr(R.string.ui_auto_43a60a934f2c))
                429 -> AlertInfo(tr(R.string.ui_auto_f4eb89657653), tr(R.string.ui_auto_047cbd72ce30) + tr(R.string.ui_auto_869c7fef10c9))
                else -> submitGenericError()
            })
        } catch (e: Exception) {
            Log.w("DictionaryScreen", "word submission failed", e)
            setAlert(alert, submitGenericError())
        } finally {
            setSubmittingWordIds(submittingWordIds, getSubmittingWordIds(submittingWordIds) - word.id)
        }
    }
}
