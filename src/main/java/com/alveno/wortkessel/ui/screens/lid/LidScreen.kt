/*
 * Drives the "Leben in Deutschland" practice area: LidScreen keeps a LidNav value and switches
 * between a home menu, a state picker, a browse/review runner and a timed exam. Progress is read
 * from the prefs flow, and every change goes through a local update helper that writes it back on
 * a coroutine. The runner and exam never touch prefs directly; they report answers and results
 * through callbacks, and LidScreen folds those into wrongIds and examHistory. Question data,
 * translations, images and state names all come from LidRegistry. LidQuestionBody renders a
 * question for both the runner and the exam.
 */
package com.alveno.wortkessel.ui.screens.lid

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.WortkesselApp
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.LidExamAttempt
import com.alveno.wortkessel.core.model.LidProgress
import com.alveno.wortkessel.core.model.LidQuestion
import com.alveno.wortkessel.core.model.LidTranslationEntry
import com.alveno.wortkessel.ui.components.StudioSecondaryButton
import com.alveno.wortkessel.ui.components.WkAlertDialog
import com.alveno.wortkessel.ui.components.WkButtonVariant
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.components.kessel3d.KesselSignal
import com.alveno.wortkessel.ui.components.kessel3d.KesselSignalCenter
import com.alveno.wortkessel.ui.components.pressedTint
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.components.studioSwitchColors
import com.alveno.wortkessel.ui.screens.tests.TestHeaderLeading
import com.alveno.wortkessel.ui.screens.tests.TestResultHero
import com.alveno.wortkessel.ui.screens.tests.TestSessionHeader
import com.alveno.wortkessel.ui.screens.tests.TestsIcons
import com.alveno.wortkessel.ui.screens.tests.questions.ContinueButton
import com.alveno.wortkessel.ui.screens.tests.questions.OptionButton
import com.alveno.wortkessel.ui.screens.tests.questions.OptionVisual
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun LidScreen(onClose: () -> Unit) {
    // The application context is used so that the instance handed to LidRegistry and the child
    // screens is not tied to the activity.
    val context = LocalContext.current.applicationContext
    // The cast assumes the application object is a WortkesselApp; any other Application type
    // throws ClassCastException here.
    val container = remember(context) { (context as WortkesselApp).container }
    val prefs = container.prefs
    val scope = rememberCoroutineScope()
    // Until the flow emits, a default LidProgress() is shown, so the first frame may render with
    // an empty mistake list and history.
    val progress by prefs.lidProgressFlow
        .collectAsState(initial = LidProgress())
    var nav by remember { mutableStateOf<LidNav>(LidNav.Home) }
    val colors = WortkesselTheme.colors

    // Persists a progress change without blocking the UI.
    fun update(transform: (LidProgress) -> LidProgress) {
        // Each call starts its own job in the composition's scope, so a write still pending when
        // LidScreen leaves composition is cancelled with that scope.
        scope.launch { prefs.updateLidProgress(transform) }
    }

    Column(Modifier.fillMaxSize().background(colors.background)) {
        // Binding nav to a local val lets the is-check smart-cast it, so current.all can be read
        // for the Runner case.
        when (val current = nav) {
            LidNav.Home -> LidHome(
                context = context,
                progress = progress,
                onOpenTitle = onClose,
                onOpenState = { nav = LidNav.StatePicker },
                onOpenAll = { nav = LidNav.Runner(all = true) },
                onOpenMistakes = { nav = LidNav.Runner(all = false) },
                onOpenExam = { nav = LidNav.Exam },
            )
            LidNav.StatePicker -> LidStatePicker(
                context = context,
                selectedSlug = progress.selectedState,
                onClose = { nav = LidNav.Home },
                onSelect = { slug ->
                    update { p -> p.copy(selectedState = slug) }
                    nav = LidNav.Home
                },
            )
            is LidNav.Runner -> LidRunner(
                context = context,
                all = current.all,
                progress = progress,
                onAnswer = { qid, correct ->
                    update { p ->
                        val set = p.wrongIds.toMutableSet()
                        // A correct answer clears the question from the mistake set and a wrong
                        // one adds it; the set collapses duplicates. For example, wrongIds [a, b]
                        // with b answered correctly becomes [a].
                        if (correct) set.remove(qid) else set.add(qid)
                        // toMutableSet keeps insertion order, so existing ids stay in place and
                        // new ones are appended at the end.
                        p.copy(wrongIds = set.toList())
                    }
                },
                onClose = { nav = LidNav.Home },
            )
            // The exam's result is stored with the state that is selected at the moment of
            // writing, taken from p rather than from the exam's own stateSlug.
            LidNav.Exam -> LidExam(
                context = context,
                stateSlug = progress.selectedState,
                onFinish = { score, total, passed, wrongIds ->
                    update { p ->
                        val attempt = LidExamAttempt(
                            UUID.randomUUID().toString(),
                            System.currentTimeMillis(),
                            p.selectedState,
                            score,
                            total,
                            passed,
                        )
                        // Unlike the runner, the exam only adds wrong ids and never removes ones
                        // answered correctly. Unanswered questions are not in wrongIds, because
                        // finish excludes them.
                        val set = p.wrongIds.toMutableSet()
                        set.addAll(wrongIds)
                        // Only the 20 most recent attempts are kept.
                        p.copy(wrongIds = set.toList(), examHistory = (p.examHistory + attempt).takeLast(20))
                    }
                },
                onClose = { nav = LidNav.Home },
            )
        }
    }
}

// ---- Home -----------------------------------------------------------------

@Composable
private fun LidHome(
    context: Context,
    progress: LidProgress,
    onOpenTitle: () -> Unit,
    onOpenState: () -> Unit,
    onOpenAll: () -> Unit,
    onOpenMistakes: () -> Unit,
    onOpenExam: () -> Unit,
) {
    val colors = WortkesselTheme.colors
    // The question count is cached per selected state and is recomputed only when the state slug
    // changes.
    val all = remember(progress.selectedState) {
        LidRegistry.allQuestions(context, progress.selectedState).size
    }
    TestSessionHeader(title = "Leben in Deutschland", onBack = onOpenTitle)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The intro line shows how many general questions exist, independent of the chosen state.
        Text(
            tr(R.string.ui_format_aaee31c39052, LidRegistry.general(context).size),
            modifier = Modifier.padding(bottom = 8.dp),
            color = colors.mutedForeground,
            style = appFont(15, FontWeight.Normal, 21.sp),
        )
        LidCard(onOpenState, Modifier.padding(bottom = 14.dp).testTag("lid.state")) {
            Row(
                Modifier.padding(14.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                LidIconTile(TestsIcons.MapPin)
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    Text("Bundesland", color = colors.mutedForeground, style = appFont(13, FontWeight.Medium))
                    Text(
                        LidRegistry.stateName(context, progress.selectedState),
                        color = colors.foreground,
                        style = appFont(17, FontWeight.SemiBold),
                    )
                }
                LidChevron()
            }
        }
        // Positional arguments follow ModeCard's order: title, subtitle, icon, test tag, disabled,
        // click.
        ModeCard(tr(R.string.ui_auto_68685820dece), tr(R.string.ui_format_ab18a179feea, all), TestsIcons.List, "lid.mode.all", false, onOpenAll)
        // With no recorded mistakes the review card is shown but disabled, and its subtitle
        // switches to the empty-state text.
        val mistakes = progress.wrongIds.size
        ModeCard(
            title = tr(R.string.ui_auto_bb095483d8f2),
            subtitle = if (mistakes == 0) tr(R.string.ui_auto_9a812fcdcf63) else tr(R.string.ui_format_61d9ce37b692, mistakes),
            icon = WkIcons.CircleX,
            tag = "lid.mode.mistakes",
            disabled = mistakes == 0,
            onClick = onOpenMistakes,
        )
        ModeCard(tr(R.string.ui_auto_ef645dd2b279), tr(R.string.ui_auto_18dd02f0004e), TestsIcons.Timer, "lid.mode.exam", false, onOpenExam)
        // Only the newest attempt is summarised; examHistory is appended in order, so the last
        // element is the most recent.
        val last = progress.examHistory.lastOrNull()
        if (last != null) {
            // The pass look is recomputed from the stored score with 15 as the threshold rather
            // than from the stored passed flag. Scores of 17 or more pick a third label. For
            // example, a score of 16 gives a green check with the middle label, and 14 gives a
            // clock icon with muted text.
            val passed = last.score >= 15
            val tint = if (passed) colors.gameCorrect else colors.mutedForeground
            Row(
                Modifier.padding(start = 4.dp, top = 8.dp, end = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    if (passed) TestsIcons.CircleCheck else WkIcons.Clock3,
                    null,
                    tint = tint,
                    modifier = Modifier.size(15.dp),
                )
                Text(
                    tr(R.string.ui_format_80c086586836, last.score, last.total, if (last.score >= 17) tr(R.string.ui_auto_ce3a886dbbcf) else if (passed) tr(R.string.ui_auto_4891282cbd44) else tr(R.string.ui_auto_d46cf0f8ae44)),
                    color = tint,
                    style = appFont(14, FontWeight.Medium),
                )
            }
        }
    }
}

@Composable
private fun ModeCard(title: String, subtitle: String, icon: ImageVector, tag: String, disabled: Boolean, onClick: () -> Unit) {
    val colors = WortkesselTheme.colors
    // A disabled card still composes but ignores taps and is drawn at half opacity by LidCard.
    LidCard(onClick = onClick, modifier = Modifier.testTag(tag), enabled = !disabled) {
        Row(
            Modifier.padding(14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            LidIconTile(icon)
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(title, color = colors.foreground, style = appFont(17, FontWeight.SemiBold))
                Text(subtitle, color = colors.mutedForeground, style = appFont(14, FontWeight.Normal))
            }
            LidChevron()
        }
    }
}

@Composable
private fun LidCard(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, content: @Composable RowScope.() -> Unit) {
    val colors = WortkesselTheme.colors
    // One interaction source feeds both the studioPress scale effect and the pressed tint, so the
    // two react to the same touch.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    Row(
        modifier = modifier
            .fillMaxWidth()
            .studioPress(interactionSource, 0.985f)
            .alpha(if (enabled) 1f else 0.5f)
            .clip(RoundedCornerShape(WkRadius.card))
            .background(pressedTint(colors.card, pressed && enabled))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = Role.Button,
                onClick = onClick,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) { content() }
}

@Composable
private fun LidChevron() {
    Icon(WkIcons.ChevronRight, null, tint = WortkesselTheme.colors.mutedForeground, modifier = Modifier.size(16.dp))
}

@Composable
private fun LidIconTile(icon: ImageVector) {
    val colors = WortkesselTheme.colors
    Box(Modifier.size(46.dp).background(colors.surfaceRaised, RoundedCornerShape(14.dp)), contentAlignment = Alignment.Center) {
        Icon(icon, null, tint = colors.primary, modifier = Modifier.size(20.dp))
    }
}

// ---- Question body ----------------------------------------------------------

@Composable
private fun LidQuestionBody(
    context: Context,
    question: LidQuestion,
    entry: LidTranslationEntry?,
    showExplanation: Boolean,
    selectedIndex: Int?,
    revealed: Boolean,
    onSelect: (Int) -> Unit,
) {
    val colors = WortkesselTheme.colors
    // An image is drawn only when the question names one and the bitmap has finished loading;
    // until then nothing is drawn above the prompt.
    val imageName = question.getImageResourceName()
    if (imageName != null) {
        val bmp = lidImageBitmap(context, imageName)
        if (bmp != null) {
            Image(
                bmp,
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .fillMaxWidth()
                    .heightIn(max = 220.dp)
                    .clip(RoundedCornerShape(18.dp)),
                contentScale = ContentScale.Fit,
            )
        }
    }
    Text(question.promptText, color = colors.foreground, style = appFont(22, FontWeight.SemiBold, 28.sp))
    // The translated prompt appears only when the toggle is on and a non-empty translation exists
    // for this question.
    if (showExplanation && entry != null && entry.prompt.isNotEmpty()) {
        Text(
            entry.prompt,
            modifier = Modifier.padding(top = 8.dp),
            color = colors.mutedForeground,
            style = appFont(15, FontWeight.Normal, 21.sp),
        )
    }
    Column(Modifier.padding(top = 20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        question.options.forEachIndexed { i, option ->
            val visual = when {
                !revealed && selectedIndex == i -> OptionVisual.Selected
                !revealed -> OptionVisual.Idle
                i == question.correctIndex -> OptionVisual.Correct
                selectedIndex == i -> OptionVisual.WrongSelected
                else -> OptionVisual.Dimmed
            }
            val label = buildString {
                append(option)
                // The size check keeps a translation entry with fewer options than the question
                // from throwing, and empty translations add no extra line.
                if (showExplanation && entry != null && i < entry.options.size && entry.options[i].isNotEmpty()) {
                    append("\n"); append(entry.options[i])
                }
            }
            // Options stay tappable until reveal; the exam never reveals, so answers there can be
            // changed freely.
            OptionButton(
                text = label,
                visual = visual,
                enabled = !revealed,
                onClick = { onSelect(i) },
                modifier = Modifier.testTag("lid.option"),
            )
        }
    }
}

@Composable
private fun lidImageBitmap(context: Context, name: String): ImageBitmap? {
    // The producer is keyed on name, so it reruns when the image changes, and loading runs on the
    // IO dispatcher to keep it off the main thread.
    val state = produceState<ImageBitmap?>(initialValue = null, name) {
        value = withContext(Dispatchers.IO) { LidRegistry.loadImage(context, name) }
    }
    return state.value
}

// ---- Browse / Review runner -------------------------------------------------

@Composable
private fun LidRunner(
    context: Context,
    all: Boolean,
    progress: LidProgress,
    onAnswer: (String, Boolean) -> Unit,
    onClose: () -> Unit,
) {
    val colors = WortkesselTheme.colors
    // The deck is keyed only on all, so answering during review changes wrongIds but does not
    // shrink the deck mid-session. Review mode draws from every known question by id rather than
    // only the selected state's, ordered by number and then by id.
    val deck = remember(all) {
        if (all) LidRegistry.allQuestions(context, progress.selectedState)
        else {
            val wrong = progress.wrongIds.toSet()
            LidRegistry.byId(context).values.filter { it.id in wrong }
                .sortedWith(compareBy<LidQuestion>({ it.number }, { it.id }))
        }
    }
    var index by remember { mutableStateOf(0) }
    // The chosen answer resets whenever the question changes.
    var selected by remember(index) { mutableStateOf<Int?>(null) }
    // The translation toggle is not keyed on index, so it stays on or off as the user moves
    // between questions.
    var showTranslation by remember { mutableStateOf(false) }
    TestSessionHeader(
        title = if (all) tr(R.string.ui_auto_68685820dece) else tr(R.string.ui_auto_bb095483d8f2),
        onBack = onClose,
        progress = if (deck.isEmpty()) null else (index + 1f) / deck.size,
        current = if (deck.isEmpty()) null else index + 1,
        total = if (deck.isEmpty()) null else deck.size,
        leading = TestHeaderLeading.Back,
    )
    if (deck.isEmpty()) {
        Box(Modifier.fillMaxSize().padding(32.dp), contentAlignment = Alignment.Center) {
            Text(
                if (all) tr(R.string.ui_auto_1be170c1aeff) else tr(R.string.ui_auto_10270894d4f8),
                color = colors.mutedForeground,
                textAlign = TextAlign.Center,
                style = appFont(16, FontWeight.Normal),
            )
        }
        // Returning early skips the question UI entirely when there is nothing to show, but the
        // header above still lets the user go back.
        return
    }
    // coerceIn keeps the lookup inside the deck; Continue never moves index past the last
    // question.
    val q = deck[index.coerceIn(0, deck.size - 1)]
    val entry = LidRegistry.translations(context)[q.id]
    // On the last question, Continue closes the runner instead of advancing.
    val last = index + 1 >= deck.size
    Column(Modifier.fillMaxSize()) {
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 16.dp),
        ) {
            LidQuestionBody(
                context = context,
                question = q,
                entry = entry,
                showExplanation = showTranslation,
                selectedIndex = selected,
                revealed = selected != null,
                onSelect = { i ->
                    if (selected == null) {
                        selected = i
                        onAnswer(q.id, i == q.correctIndex)
                    }
                },
            )
        }
        Column(
            Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(
                Modifier.heightIn(min = 44.dp).padding(horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    tr(R.string.ui_auto_7f4f4ff5b97e),
                    modifier = Modifier.weight(1f),
                    color = colors.foreground,
                    style = appFont(15, FontWeight.Normal),
                )
                Switch(
                    checked = showTranslation,
                    onCheckedChange = { showTranslation = it },
                    colors = studioSwitchColors(),
                )
            }
            ContinueButton(
                onClick = { if (last) onClose() else index++ },
                modifier = Modifier.testTag("lid.continue"),
                text = if (last) tr(R.string.ui_auto_8be2bbf39a83) else tr(R.string.ui_auto_ea58bb0bc6d4),
                enabled = selected != null,
                icon = if (!last) WkIcons.ArrowRight else null,
            )
        }
    }
}

// ---- Exam -------------------------------------------------------------------

@Composable
private fun LidExam(context: Context, stateSlug: String, onFinish: (Int, Int, Boolean, List<String>) -> Unit, onClose: () -> Unit) {
    val colors = WortkesselTheme.colors
    // The exam draws 30 random general and 3 random state questions, then shuffles them together;
    // take returns fewer when a pool is smaller. The deck is fixed for as long as stateSlug stays
    // the same.
    val deck = remember(stateSlug) {
        (LidRegistry.general(context).shuffled().take(30) + LidRegistry.stateQuestions(context, stateSlug).shuffled().take(3)).shuffled()
    }
    // Answers are keyed by question id in a snapshot map, so changing one recomposes the option
    // highlights.
    val answers = remember { mutableStateMapOf<String, Int>() }
    var index by remember { mutableStateOf(0) }
    // The countdown starts at 3600 seconds, one hour.
    var remaining by remember { mutableStateOf(60 * 60) }
    var finished by remember { mutableStateOf(false) }
    var confirmExit by remember { mutableStateOf(false) }

    // The finished flag makes finish idempotent, so the timer and the finish button cannot both
    // report a result.
    fun finish() {
        if (finished) return
        finished = true
        // Wrong ids include only answered questions whose pick differs from correctIndex;
        // unanswered questions are neither scored nor listed as wrong.
        val wrong = deck.filter { q -> answers[q.id] != null && answers[q.id] != q.correctIndex }.map { it.id }
        val score = deck.count { q -> answers[q.id] == q.correctIndex }
        // The stored pass flag uses 17, while the posted signal and the result hero use 15; a
        // score of 16 is stored as not passed but still signals TestPassed.
        val passed = score >= 17
        onFinish(score, deck.size, passed, wrong)
        KesselSignalCenter.shared.post(if (score >= 15) KesselSignal.TestPassed else KesselSignal.TestFailed)
    }

    // Keyed on Unit, the loop runs once for the exam's lifetime and ticks every second. Finishing
    // by button ends the loop without a second finish, because remaining is still above zero.
    LaunchedEffect(Unit) {
        while (!finished && remaining > 0) { delay(1000); remaining -= 1 }
        if (remaining <= 0) finish()
    }

    // The result view is checked before the empty-deck case, so it always wins once finish has
    // run.
    if (finished) {
        val score = deck.count { q -> answers[q.id] == q.correctIndex }
        val passed = score >= 15
        // There are three verdict tiers: 17 or more, 15–16, and below 15. For example, 16 out of
        // 33 gives the middle text.
        val verdict = if (score >= 17) tr(R.string.ui_format_aab0dbdaba12, 17)
        else if (passed) tr(R.string.ui_format_32369759631b, 15, 17)
        else tr(R.string.ui_format_e5f46078c4bc, 15, 17)
        Column(Modifier.fillMaxSize()) {
            Column(
                Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                TestResultHero(success = passed, title = tr(R.string.ui_auto_ef645dd2b279), value = "$score / ${deck.size}")
                Text(verdict, color = colors.foreground, style = appFont(16, FontWeight.Normal, 22.sp))
                Text(tr(R.string.ui_auto_76132b2633e5), color = colors.mutedForeground, style = appFont(14, FontWeight.Normal, 20.sp))
            }
            ContinueButton(
                onClick = onClose,
                modifier = Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 12.dp).testTag("lid.exam.done"),
                text = tr(R.string.ui_auto_ef05d57959cf),
                icon = null,
            )
        }
        return
    }
    if (deck.isEmpty()) {
        TestSessionHeader(title = tr(R.string.ui_auto_ef645dd2b279), onBack = onClose, leading = TestHeaderLeading.Back)
        Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Spacer(Modifier.weight(1f))
            Text(tr(R.string.ui_auto_1be170c1aeff), color = colors.foreground, style = appFont(24, FontWeight.Bold))
            Text(tr(R.string.ui_auto_49f705390ae3), color = colors.mutedForeground, style = appFont(15, lineHeight = 21.sp))
            Spacer(Modifier.weight(1f))
            ContinueButton(onClick = onClose, text = tr(R.string.ui_auto_1a9fb1f3cf8e), icon = null)
        }
        return
    }
    val q = deck[index.coerceIn(0, deck.size - 1)]
    // Seconds are split for mm:ss display; 3599 shows as 59:59.
    val mins = remaining / 60
    val secs = remaining % 60
    TestSessionHeader(
        title = "%02d:%02d".format(mins, secs),
        // Leaving after answering anything asks for confirmation first.
        onBack = { if (answers.isEmpty()) onClose() else confirmExit = true },
        progress = (index + 1f) / deck.size,
        current = index + 1,
        total = deck.size,
        icon = TestsIcons.Timer,
    )
    Column(Modifier.fillMaxSize()) {
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 16.dp),
        ) {
            // No translation is passed in the exam, and the selection is read from answers, so
            // going back shows the answer given earlier.
            LidQuestionBody(context = context, question = q, entry = null, showExplanation = false, selectedIndex = answers[q.id], revealed = false, onSelect = { i -> answers[q.id] = i })
        }
        Row(
            Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Going back is disabled on the first question, and the guard in onClick keeps index
            // from going negative.
            StudioSecondaryButton(
                text = tr(R.string.ui_auto_1a9fb1f3cf8e),
                onClick = { if (index > 0) index-- },
                modifier = Modifier.weight(1f),
                leadingIcon = WkIcons.ChevronLeft,
                enabled = index > 0,
            )
            // On the last question the forward button becomes finish, which can be pressed even
            // with unanswered questions.
            if (index + 1 >= deck.size) {
                ContinueButton(
                    onClick = { finish() },
                    modifier = Modifier.weight(1f).testTag("lid.exam.finish"),
                    text = tr(R.string.ui_auto_8be2bbf39a83),
                    icon = null,
                )
            } else {
                ContinueButton(
                    onClick = { index++ },
                    modifier = Modifier.weight(1f).testTag("lid.continue"),
                    text = tr(R.string.ui_auto_ea58bb0bc6d4),
                    icon = WkIcons.ArrowRight,
                )
            }
        }
    }
    // Confirming the exit closes without calling finish, so the attempt is neither recorded nor
    // signalled.
    if (confirmExit) {
        WkAlertDialog(
            onDismiss = { confirmExit = false },
            title = tr(R.string.studio_exam_exitTitle),
            confirmLabel = tr(R.string.ui_auto_8be2bbf39a83),
            onConfirm = {
                confirmExit = false
                onClose()
            },
            message = tr(R.string.ui_auto_ced7b3f1090f),
            cancelLabel = tr(R.string.ui_auto_a42aee58d60a),
            confirmVariant = WkButtonVariant.Destructive,
        )
    }
}

// ---- State picker ----------------------------------------------------------

@Composable
private fun LidStatePicker(context: Context, selectedSlug: String, onClose: () -> Unit, onSelect: (String) -> Unit) {
    val colors = WortkesselTheme.colors
    TestSessionHeader(title = "Bundesland", onBack = onClose, leading = TestHeaderLeading.Back)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Each state is a tappable card; onSelect in LidScreen saves the slug and returns to home,
        // and the current state is shown in bold with a check.
        LidRegistry.states(context).forEach { state ->
            val selected = state.slug == selectedSlug
            LidCard(onClick = { onSelect(state.slug) }) {
                Row(
                    Modifier.heightIn(min = 54.dp).padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        state.name,
                        modifier = Modifier.weight(1f),
                        color = colors.foreground,
                        style = appFont(17, if (selected) FontWeight.SemiBold else FontWeight.Normal),
                    )
                    if (selected) Icon(TestsIcons.CircleCheck, null, tint = colors.gameCorrect, modifier = Modifier.size(22.dp))
                }
            }
        }
    }
}
