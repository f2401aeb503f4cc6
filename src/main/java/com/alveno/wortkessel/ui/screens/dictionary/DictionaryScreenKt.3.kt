package com.alveno.wortkessel.ui.screens.dictionary

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.screens.sets.AlertInfo
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun DictionaryWordRow(
    word: Word,
    selected: Boolean,
    progress: UserWordProgress?,
    scope: CoroutineScope,
    container: AppContainer,
    selectedIds: State<Set<String>>,
    onNavigate: (String) -> Unit,
    pendingIds: State<Set<String>>,
    submissionStatuses: MutableState<Map<String, WordSubmissionStatus>>,
    submittingIds: MutableState<Set<String>>,
    editingWord: MutableState<Word?>,
    showWordEditor: MutableState<Boolean>,
    pendingDeleteWord: MutableState<Word?>,
    alertInfo: MutableState<AlertInfo?>,
) {
    // A word with no progress counts as not in the dictionary.
    val inDictionary = progress?.inDictionary == true
    val isSelected = selectedIds.value.contains(word.id)
    val isPending = pendingIds.value.contains(word.id)
    // Statuses are keyed by the normalized German text, not by word id, so words whose spellings
    // normalize alike share one status.
    val status = submissionStatuses.value[normalizeGermanKey(word.german)]
    val isSubmitting = submittingIds.value.contains(word.id)

    // Arguments are positional, so their order must match the parameter list of
    // DictionaryRowActions.
    DictionaryRowActions(
        word,
        selected,
        inDictionary,
        isSelected,
        isPending,
        status,
        isSubmitting,
        { scope.launch { selectDictionaryWord(progress, container, word) } },
        { loadDictionaryWordDetails(scope, word, container, selectedIds, onNavigate) },
        { loadDictionaryWordExamples(scope, word, container, pendingIds, onNavigate) },
        {
            editingWord.value = word
            showWordEditor.value = true
        },
        { pendingDeleteWord.value = word },
        { submitWord(container, scope, alertInfo, submittingIds, submissionStatuses, word) },
    )
}

private suspend fun selectDictionaryWord(
    progress: UserWordProgress?,
    container: AppContainer,
    word: Word,
) {
    // Toggles: a word in the dictionary is reset to unknown; anything else, including null
    // progress, is selected.
    if (progress?.inDictionary == true) {
        container.userRepository.resetToUnknown(word.id)
    } else {
        container.userRepository.selectDiscovered(listOf(word.id))
    }
}

private fun loadDictionaryWordDetails(
    scope: CoroutineScope,
    word: Word,
    container: AppContainer,
    selectedIds: State<Set<String>>,
    onNavigate: (String) -> Unit,
) {
    scope.launch {
        if (word.id !in selectedIds.value) {
            container.userRepository.selectDiscovered(listOf(word.id))
        }
        // Navigation runs only after the selection above has returned, in the same coroutine.
        onNavigate(word.id)
    }
}

private fun loadDictionaryWordExamples(
    scope: CoroutineScope,
    word: Word,
    container: AppContainer,
    pendingIds: State<Set<String>>,
    onNavigate: (String) -> Unit,
) {
    scope.launch {
        // Membership is checked against pendingIds here, not selectedIds; navigation happens
        // either way.
        if (word.id !in pendingIds.value) {
            container.userRepository.selectDiscovered(listOf(word.id))
        }
        onNavigate(word.id)
    }
}

private fun LazyListScope.ResultCountItem(
    visibleWords: List<Word>,
    allWords: List<Word>,
) {
    item {
        Text(
            text = tr(R.string.ui_format_1dbc14fa8777, visibleWords.size, allWords.size),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            textAlign = TextAlign.Center,
            style = WortkesselTheme.type.muted.copy(fontSize = 12.sp, lineHeight = 16.sp),
        )
    }
}

private fun dismissDeleteConfirm(pendingDeleteWord: MutableState<Word?>) {
    pendingDeleteWord.value = null
}

private fun confirmDelete(
    word: Word,
    pendingDeleteWord: MutableState<Word?>,
    scope: CoroutineScope,
    container: AppContainer,
    deletedSnapshot: MutableState<DeletedWordSnapshot?>,
    alertInfo: MutableState<AlertInfo?>,
) {
    // The confirm dialog is cleared first, so it closes while the delete runs.
    pendingDeleteWord.value = null
    performDelete(scope, container, deletedSnapshot, alertInfo, word)
}

private fun dismissWordEditor(
    showWordEditor: MutableState<Boolean>,
    editingWord: MutableState<Word?>,
) {
    showWordEditor.value = false
    // Clearing editingWord makes the next editor opened without a word count as an add.
    editingWord.value = null
}

private fun onWordEdited(
    scope: CoroutineScope,
    editingWord: MutableState<Word?>,
    showWordEditor: MutableState<Boolean>,
    container: AppContainer,
    word: Word,
) {
    // An existing word was being edited when the editor was opened with one.
    val isEdit = editingWord.value != null
    // isEdit is read above before editingWord is cleared here; reading it after this point would
    // always save the word as a new one.
    showWordEditor.value = false
    editingWord.value = null
    // The save runs after the editor has closed; a failure here does not reopen it.
    scope.launch { saveWord(isEdit, container, word) }
}

private suspend fun saveWord(
    isEdit: Boolean,
    container: AppContainer,
    word: Word,
) {
    if (isEdit) {
        container.userRepository.updateCustomWord(word)
    } else {
        container.userRepository.addCustomWord(word)
    }
}

private fun dismissAlert(alertInfo: MutableState<AlertInfo?>) {
    alertInfo.value = null
}
