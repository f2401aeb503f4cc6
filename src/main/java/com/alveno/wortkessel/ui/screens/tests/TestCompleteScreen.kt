/*
 * Shows the results after a test: a summary block with percent score, grade and correct count,
 * then one card per question with its prompt, the user's answer and, if wrong, the correct answer.
 * When the result arrives, the screen loads which of the questions' words are already in the
 * dictionary and in the review list. The review list is the participle list for the "partizip2"
 * test and the selected list otherwise. Chips on each card write to these repositories in the
 * composition's coroutine scope and then update the local id sets, so finished chips disappear on
 * the next recomposition. Retry and back only call the caller's callbacks.
 */
package com.alveno.wortkessel.ui.screens.tests

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.engine.TestEngine
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.ReviewListName
import com.alveno.wortkessel.core.model.TestResult
import com.alveno.wortkessel.core.model.VocabCheckQuestion
import com.alveno.wortkessel.ui.components.StudioPrimaryButton
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.components.studioCard
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.screens.learn.modes.ModeIcons
import com.alveno.wortkessel.ui.screens.sets.MainIcons
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Result screen for one finished test; all per-word state below is keyed on result, so a different
 * result starts again from the "not loaded" state.
 */
@Composable
fun TestCompleteView(
    result: TestResult,
    onRetry: () -> Unit,
    onBack: () -> Unit,
) {
    val c = WortkesselTheme.colors
    WortkesselTheme.nunito
    // The progress and review repositories reached through this container are used both by the
    // loading effect and by the chip click handlers.
    val container = rememberTestsAppContainer()
    val scope = rememberCoroutineScope()
    // Ids of this result's words that are already in the dictionary; null means still loading, and
    // chips stay hidden until it is set.
    var dictionaryIds by remember(result) { mutableStateOf<Set<String>?>(null) }
    // Bereits in der Wiederholungsliste.
    var reviewIds by remember(result) { mutableStateOf<Set<String>?>(null) }
    // Word ids whose review-list write is still running.
    var reviewPending by remember(result) { mutableStateOf<Set<String>>(emptySet()) }
    // Wörter wandern in die Selected-Liste; beim Partizip-Test in die Partizip-Liste.
    val reviewKind = if (result.testId == "partizip2") ReviewListName.PARTIZIP else ReviewListName.SELECTED

    // Runs once per result and is cancelled and restarted if result changes; both sets are loaded
    // in order, and chips need both to be non-null.
    LaunchedEffect(result) {
        // Questions without a word are skipped; an empty list skips the repository call and yields
        // an empty set, so the screen still counts as loaded.
        val ids = result.questions.mapNotNull { it.word?.id }
        dictionaryIds =
            if (ids.isEmpty()) emptySet() else container.progressRepository.getProgressEntriesByIds(ids)
                .filter { it.inDictionary }
                .map { it.wordId }
                .toSet()
        // Read from the same list that the review chip writes to, so a word already there gets no
        // chip.
        reviewIds = container.reviewRepository.getListIds(reviewKind).toSet()
    }

    // Answers indexed by question id for the per-card lookup; a question with no matching answer
    // gets null and is shown as incorrect.
    val byQuestionId = remember(result) { result.answers.associateBy { it.questionId } }
    // Score is treated as a fraction: 0.875 gives 87.5, which rounds to 88, shown as "88%".
    val percent = (result.score * 100).roundToInt()

    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 32.dp),
    ) {
        // The title depends on pass or fail, and " · " plus the level value is appended only when
        // a level is present.
        TestResultHero(
            success = result.passed,
            title = tr(if (result.passed) R.string.ui_auto_376d95255b07 else R.string.ui_auto_b83d31b16582) +
                (result.level?.value?.let { " · $it" } ?: ""),
            value = "$percent%",
            subtitle = tr(R.string.ui_auto_7b931a928804),
            detail = tr(R.string.ui_format_f30eb5810e7e, result.grade.name),
            caption = tr(R.string.ui_format_3e3412a49074, result.correctCount, result.totalCount),
        )

        Column(Modifier.padding(top = 16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            result.questions.forEach { question ->
                val answer = byQuestionId[question.id]
                // A missing answer or a null correct flag both count as incorrect here, so the
                // card shows the red state and the correct answer.
                val correct = answer?.correct == true
                val tint = if (correct) c.gameCorrect else c.gameIncorrect
                Column(Modifier.fillMaxWidth().studioCard(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(5.dp)) {
                        Icon(
                            if (correct) TestsIcons.CircleCheck else WkIcons.CircleX,
                            null,
                            tint = tint,
                            modifier = Modifier.size(15.dp),
                        )
                        Text(
                            if (correct) tr(R.string.test_correct) else tr(R.string.ui_auto_9bf2020b7b23),
                            color = tint,
                            style = appFont(13, FontWeight.SemiBold),
                        )
                    }
                    Text(TestEngine.getQuestionPromptText(question), color = c.foreground, style = appFont(17, FontWeight.SemiBold))
                    // Vocabulary questions get one extra line that pairs the German word with its
                    // correct translation.
                    if (question is VocabCheckQuestion) {
                        Text(
                            tr(R.string.ui_format_7798e06232f0, question.german, question.correctTranslation),
                            color = c.mutedForeground,
                            style = appFont(14),
                        )
                    }
                    Text(
                        tr(R.string.ui_format_4676052d1ba9, TestEngine.getUserAnswerText(question, answer)),
                        color = c.mutedForeground,
                        style = appFont(14),
                    )
                    // The correct answer is shown only for questions not answered correctly.
                    if (!correct) {
                        Text(
                            tr(R.string.ui_format_63fed4fda43c, TestEngine.getCorrectAnswerText(question)),
                            color = c.gameCorrect,
                            style = appFont(14, FontWeight.Medium),
                        )
                    }
                    // Aktionen je Wort: noch nicht im Woerterbuch → Hinzufuegen-Chip;
                    // nicht in der Wiederholungsliste → Wiederholen-Chip.
                    // Ist beides bereits erledigt, entfaellt die ganze Chip-Zeile.
                    question.word?.let { w ->
                        val dictDone = dictionaryIds?.contains(w.id)
                        val reviewDone = reviewIds?.contains(w.id)
                        // The chip row appears only when both sets are loaded and at least one
                        // action is still open; for example, a word already in the dictionary but
                        // not in the review list shows only the review chip.
                        if (dictDone != null && reviewDone != null && (!dictDone || !reviewDone)) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                modifier = Modifier.padding(top = 2.dp),
                            ) {
                                if (!dictDone) {
                                    ActionChip(tr(R.string.ui_auto_708246881eae), MainIcons.plus, purple = true) {
                                        // The id is added to the local set only after
                                        // addToDictionary returns, so the chip disappears once the
                                        // write finishes.
                                        scope.launch {
                                            container.progressRepository.addToDictionary(w.id)
                                            dictionaryIds = (dictionaryIds ?: emptySet()) + w.id
                                        }
                                    }
                                }
                                if (!reviewDone) {
                                    ActionChip(tr(R.string.ui_auto_9bf4f20fad3a), WkIcons.RefreshCw, purple = false) {
                                        // Ignores taps while this word's review write is still
                                        // running, so rapid taps do not start a second write.
                                        if (w.id in reviewPending) return@ActionChip
                                        reviewPending = reviewPending + w.id
                                        scope.launch {
                                            // For the participle list the Boolean result of
                                            // toggleWord counts as success; for the selected list,
                                            // success means addWordsToList reported more than zero
                                            // words added.
                                            val ok = if (reviewKind == ReviewListName.PARTIZIP) {
                                                container.reviewRepository.toggleWord(ReviewListName.PARTIZIP, w.id)
                                            } else {
                                                container.reviewRepository.addWordsToList(ReviewListName.SELECTED, listOf(w.id)) > 0
                                            }
                                            // The word is marked as done only on success;
                                            // otherwise the chip stays visible. Clearing pending
                                            // in the next step lets the user tap it again.
                                            if (ok) reviewIds = (reviewIds ?: emptySet()) + w.id
                                            reviewPending = reviewPending - w.id
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        Column(Modifier.padding(top = 20.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            StudioPrimaryButton(
                text = tr(R.string.ui_auto_b117ad261976),
                onClick = onRetry,
                icon = ModeIcons.RotateCcw,
            )
            // Remembered so the same interaction source survives recomposition; indication is
            // null, so the text-only back action shows no ripple.
            val backInteraction = remember { MutableInteractionSource() }
            Box(
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .clickable(backInteraction, indication = null, role = Role.Button, onClick = onBack),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    tr(R.string.ui_auto_95145d34d4fc),
                    color = c.mutedForeground,
                    style = appFont(15, FontWeight.Medium),
                )
            }
        }
    }
}

/**
 * Pill-shaped action with an icon and a one-line label; purple selects the lilac colours,
 * otherwise the raised surface and foreground colours are used.
 */
@Composable
private fun ActionChip(label: String, icon: ImageVector, purple: Boolean, onClick: () -> Unit) {
    val c = WortkesselTheme.colors
    // One source is shared by studioPress and clickable, so the press effect responds to the same
    // touches that trigger onClick.
    val interactionSource = remember { MutableInteractionSource() }
    // Die Klickflaeche ist hoeher als der sichtbare Chip.
    Box(
        Modifier
            .studioPress(interactionSource, 0.95f)
            .heightIn(min = 44.dp)
            .clickable(interactionSource, indication = null, role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The visible pill is 36dp high inside a box of at least 44dp, which keeps the touch
        // target larger than the drawn shape.
        Row(
            Modifier
                .height(36.dp)
                .background(if (purple) c.lilac else c.surfaceRaised, CircleShape)
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Icon(icon, null, tint = if (purple) c.onLilac else c.foreground, modifier = Modifier.size(14.dp))
            // Long labels are cut to one line with an ellipsis, so the pill keeps its fixed
            // height.
            Text(
                label,
                color = if (purple) c.onLilac else c.foreground,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = appFont(14, FontWeight.Medium),
            )
        }
    }
}
