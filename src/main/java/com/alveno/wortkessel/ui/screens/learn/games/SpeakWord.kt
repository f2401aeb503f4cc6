/*
 * Runs one round of the speaking exercise. It shows the word with its audio, then either a
 * download panel for the pronunciation model or a mic button that drives an assessment through
 * event callbacks from the pronunciation service. Round state lives in flags keyed on word.id, so
 * they reset for each word. The callback moves these flags between preparing, listening, scoring
 * and finished; a Scored event stores the score and reports pass or fail through onAnswer. After
 * the round ends, GopResult shows the tier, the score and the tinted weak graphemes, and can play
 * back the recording, while RecordingPulse animates the ring behind the mic.
 */
package com.alveno.wortkessel.ui.screens.learn.games

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.ClipType
import com.alveno.wortkessel.core.model.GameType
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.getSpokenParts
import com.alveno.wortkessel.data.SpeechManager
import com.alveno.wortkessel.data.pronunciation.ModelDownloadPhase
import com.alveno.wortkessel.data.pronunciation.ModelDownloadState
import com.alveno.wortkessel.data.pronunciation.PronunciationAssessmentEvent
import com.alveno.wortkessel.data.pronunciation.PronunciationModelAsset
import com.alveno.wortkessel.data.pronunciation.PronunciationTier
import com.alveno.wortkessel.data.pronunciation.WordPronunciationScore
import com.alveno.wortkessel.ui.components.AudioButtonSize
import com.alveno.wortkessel.ui.components.ExampleAlign
import com.alveno.wortkessel.ui.components.Haptics
import com.alveno.wortkessel.ui.components.StudioPrimaryButton
import com.alveno.wortkessel.ui.components.studioCard
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.screens.onboarding.rememberAppContainer
import com.alveno.wortkessel.ui.theme.ArticleColors
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

private val AmberColor = Color(0xFFF59E0B)

/**
 * "Speak the Word" — the learner says the word aloud and gets an on-device pronunciation
 * score. While the assessment model is not installed, a download gate replaces the mic.
 */
@Composable
fun SpeakWord(
    word: Word,
    audio: GameAudio,
    haptics: Haptics,
    speech: SpeechManager,
    onAnswer: (correct: Boolean) -> Unit,
    onContinue: () -> Unit,
    onSkip: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = WortkesselTheme.colors
    val context = LocalContext.current
    val container = rememberAppContainer()
    val scope = rememberCoroutineScope()
    val pronunciation = container.pronunciationAssessmentService
    val modelDownload = container.modelDownloadService
    // Only the first spoken part is used, and only in the message shown when a round ends without
    // a score.
    val spokenText = remember(word.id) { getSpokenParts(word).first() }

    // Every round flag is remembered per word.id, so a new word starts with a clean state even
    // though SpeakWord stays in composition. finished hides the mic panel and the model gate and
    // switches the bottom action to Continue.
    var finished by remember(word.id) { mutableStateOf(false) }
    // A null result while finished is true means the round was skipped rather than scored, which
    // selects the plain message instead of GopResult.
    var result by remember(word.id) { mutableStateOf<WordPronunciationScore?>(null) }
    var error by remember(word.id) { mutableStateOf<String?>(null) }
    var listening by remember(word.id) { mutableStateOf(false) }
    var scoring by remember(word.id) { mutableStateOf(false) }
    var preparing by remember(word.id) { mutableStateOf(false) }
    // starting covers the gap between a tap and the service's first event. While it is set, both
    // onMicTap and the clickable ignore further taps, so a quick double tap cannot start two
    // sessions.
    var starting by remember(word.id) { mutableStateOf(false) }

    val modelState by modelDownload.state.collectAsStateWithLifecycle()
    // Reading the download state here re-runs the install check below whenever it changes.
    modelState
    // Evaluated on every recomposition; needsModel chooses between the gate and the mic panel and
    // also keys the warm-up effect.
    val installed = modelDownload.isInstalled()
    val needsModel = !installed

    // Each event sets the three phase flags so that at most one is true. A typical run is
    // Preparing, Listening, Scoring, Scored. NoSpeech and Failed return to the idle mic with an
    // error and leave finished false, so the learner can tap again.
    fun startGop() {
        error = null
        pronunciation.startAssessment(word) { event ->
            starting = false
            when (event) {
                is PronunciationAssessmentEvent.Preparing -> {
                    preparing = true
                    listening = false
                    scoring = false
                    error = null
                }
                is PronunciationAssessmentEvent.Listening -> {
                    preparing = false
                    listening = true
                    scoring = false
                    error = null
                }
                is PronunciationAssessmentEvent.Scoring -> {
                    preparing = false
                    listening = false
                    scoring = true
                }
                is PronunciationAssessmentEvent.Scored -> {
                    preparing = false
                    listening = false
                    scoring = false
                    result = event.score
                    finished = true
                    // Only POOR counts as wrong; GREAT and OK both play the success haptic and
                    // report true.
                    val didPass = event.score.tier != PronunciationTier.POOR
                    if (didPass) haptics.success() else haptics.error()
                    onAnswer(didPass)
                }
                is PronunciationAssessmentEvent.NoSpeech -> {
                    preparing = false
                    listening = false
                    scoring = false
                    // NoSpeech shows a fixed localized message, while Failed passes on the
                    // service's own message text.
                    error = tr(R.string.ui_auto_04917b9ec105)
                }
                is PronunciationAssessmentEvent.Failed -> {
                    preparing = false
                    listening = false
                    scoring = false
                    error = event.message
                }
            }
        }
    }

    // Registered during composition as the Activity Result API requires, and only launched from
    // onMicTap. A grant starts the assessment at once; a denial stores the mic-denied message,
    // which replaces the idle hint in the status area.
    val micPermission = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        if (granted) {
            starting = true
            startGop()
        } else {
            error = SpeechManager.MSG_MIC_DENIED
        }
    }

    // Acts as a toggle. The flags are not changed here; they change only when the callback
    // delivers the next event.
    fun onMicTap() {
        // Repeats the clickable's enabled check and also rejects taps after the round has
        // finished.
        if (finished || scoring || preparing || starting) return
        if (listening) {
            pronunciation.stop()
            return
        }
        // Permission is checked on every tap. When it is already granted, the assessment starts
        // directly; otherwise the launcher callback starts it after a grant.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            starting = true
            startGop()
            return
        }
        micPermission.launch(Manifest.permission.RECORD_AUDIO)
    }

    // The coroutine runs in the composition's scope, so it is cancelled when SpeakWord leaves
    // composition. The engine is prepared only when ensureInstalled returns true.
    fun startModelDownload() {
        scope.launch {
            if (modelDownload.ensureInstalled()) pronunciation.prepare()
        }
    }

    // The round closes synchronously below, while the cancel and the settings write run later in
    // the coroutine.
    fun skipAndDisableSpeaking() {
        // Skip closes the round and persistently drops the game from the enabled types.
        scope.launch {
            modelDownload.cancel()
            val enabled = container.settingsRepository.settings.value.enabledGameTypes
            // toggleGameType is only called while SPEAK_WORD is present in the current settings
            // snapshot.
            if (GameType.SPEAK_WORD in enabled) {
                container.settingsRepository.toggleGameType(GameType.SPEAK_WORD)
            }
        }
        // This is reached only from the gate, which is shown only before the round finishes, so
        // onAnswer is not called a second time from here.
        finished = true
        result = null
        onAnswer(false)
    }

    // Warm up the assessment engine as soon as the model is installed.
    LaunchedEffect(word.id, needsModel) { if (!needsModel) pronunciation.prepare() }
    // Cancels any running session when the word changes or the screen leaves, so a session does
    // not outlive its round.
    DisposableEffect(word.id) { onDispose { pronunciation.cancel() } }

    Column(modifier.fillMaxSize().padding(horizontal = 20.dp)) {
        // maxHeight from BoxWithConstraints makes the scrolling column at least as tall as the
        // viewport. With SpaceBetween, short content spreads over the screen and tall content
        // scrolls.
        BoxWithConstraints(Modifier.weight(1f).fillMaxWidth()) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .heightIn(min = maxHeight)
                    .padding(top = 20.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                // Header block with the label, badge, article, word, translation and audio,
                // followed by the gate or the result.
                Column(Modifier.fillMaxWidth()) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            tr(R.string.ui_auto_06ecd5da0a29),
                            color = colors.mutedForeground,
                            style = appFont(17, FontWeight.Medium),
                        )
                        Box(
                            Modifier
                                .heightIn(min = 20.dp)
                                .background(colors.lilac, CircleShape)
                                .padding(horizontal = 8.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text("BETA", color = colors.onLilac, style = appFont(11, FontWeight.Bold))
                        }
                    }
                    // The article line is optional. When it is missing, the word itself takes the
                    // 10dp top padding, so the gap under the header row stays the same.
                    word.article?.let { article ->
                        Text(
                            article.value,
                            Modifier.padding(top = 10.dp),
                            color = ArticleColors.color(article, colors.isDark),
                            style = appFont(22, FontWeight.Bold),
                        )
                    }
                    // Auto-size steps down from 40sp in 1sp steps to at least 20sp until the word
                    // fits in two lines.
                    Text(
                        word.german,
                        Modifier.padding(top = if (word.article == null) 10.dp else 0.dp),
                        color = colors.foreground,
                        autoSize = TextAutoSize.StepBased(20.sp, 40.sp, 1.sp),
                        maxLines = 2,
                        style = appFont(40, FontWeight.ExtraBold, 44.sp),
                    )
                    Text(
                        word.translation,
                        Modifier.padding(top = 4.dp),
                        color = colors.mutedForeground,
                        style = appFont(18, FontWeight.Medium),
                    )
                    Row(
                        Modifier.padding(top = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        WordClipAudioButton(
                            word,
                            audio,
                            ClipType.WORD,
                            { audio.playArticle(word) },
                            size = AudioButtonSize.Sm,
                        )
                        GameWordFormLines(word, audio, Modifier, false)
                    }

                    // Shown only before the round ends. Skipping from the gate sets finished,
                    // which removes the gate and shows the skipped message.
                    if (!finished && needsModel) {
                        ModelGate(
                            state = modelState,
                            onDownload = ::startModelDownload,
                            onCancel = { modelDownload.cancel() },
                            onSkip = ::skipAndDisableSpeaking,
                            modifier = Modifier.padding(top = 22.dp),
                        )
                    }
                    // Copied to a local val so the null check can smart-cast the delegated state.
                    val score = result
                    if (finished && score != null) {
                        GopResult(
                            score = score,
                            hasRecording = pronunciation.hasRecording,
                            onPlay = { pronunciation.playLastRecording() },
                            modifier = Modifier.fillMaxWidth().padding(top = 22.dp),
                        )
                    }
                    // Reached through either skip path, since both set finished with a null
                    // result.
                    if (finished && score == null) {
                        Text(
                            tr(R.string.ui_format_63fed4fda43c, spokenText),
                            Modifier.fillMaxWidth().padding(top = 22.dp),
                            color = colors.gameCorrect,
                            style = appFont(16, FontWeight.SemiBold),
                        )
                    }
                    // The example sentence appears after any ending, whether scored or skipped.
                    if (finished) {
                        WordExampleSentence(
                            word,
                            audio,
                            Modifier.fillMaxWidth().padding(top = 16.dp),
                            align = ExampleAlign.Left,
                        )
                    }
                }

                // Mutually exclusive with the gate: the mic panel needs the model installed and
                // the round still open.
                if (!finished && !needsModel) {
                    Column(
                        Modifier.fillMaxWidth().padding(top = 28.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        val interactionSource = remember { MutableInteractionSource() }
                        val shape = RoundedCornerShape(28.dp)
                        Box(Modifier.size(80.dp), contentAlignment = Alignment.Center) {
                            // The pulse is drawn first, so the button paints over it. Its scale is
                            // a draw transform and can extend past the 80dp box.
                            if (listening) RecordingPulse()
                            // The interaction source is shared by studioPress and clickable, so
                            // the press scale follows real touches. Indication is null, so no
                            // ripple is drawn.
                            Box(
                                Modifier
                                    .studioPress(interactionSource, 0.93f)
                                    .size(80.dp)
                                    .clip(shape)
                                    .background(if (listening) colors.gameIncorrect else colors.lime)
                                    .clickable(
                                        interactionSource = interactionSource,
                                        indication = null,
                                        enabled = !scoring && !preparing && !starting,
                                        onClickLabel = if (listening) {
                                            tr(R.string.ui_auto_93d003133c0f)
                                        } else {
                                            tr(R.string.ui_auto_eea270db1cc8)
                                        },
                                        role = Role.Button,
                                        onClick = ::onMicTap,
                                    ),
                                contentAlignment = Alignment.Center,
                            ) {
                                // Shows a spinner while preparing, a square stop glyph while
                                // listening, and the mic icon otherwise. During scoring or
                                // starting the mic icon stays, but the button is disabled.
                                when {
                                    preparing -> CircularProgressIndicator(
                                        Modifier.size(28.dp),
                                        color = colors.onLime,
                                        strokeWidth = 3.dp,
                                    )
                                    listening -> Box(
                                        Modifier
                                            .size(26.dp)
                                            .background(colors.destructiveForeground, RoundedCornerShape(6.dp)),
                                    )
                                    else -> Icon(
                                        GameIcons.Mic,
                                        contentDescription = tr(R.string.ui_auto_eea270db1cc8),
                                        modifier = Modifier.size(32.dp),
                                        tint = colors.onLime,
                                    )
                                }
                            }
                        }

                        // Priority is preparing, then scoring, then listening, then the idle hint.
                        // When idle with an error, the status is null and only the error text
                        // below is shown.
                        val status = when {
                            preparing -> tr(R.string.ui_auto_c69810fc3752) to colors.mutedForeground
                            scoring -> tr(R.string.ui_auto_afcf9cc10148) to colors.mutedForeground
                            listening -> tr(R.string.ui_auto_62cdec56d806) to colors.gameIncorrect
                            error == null -> tr(R.string.ui_auto_682af081895e) to colors.mutedForeground
                            else -> null
                        }
                        if (status != null) {
                            Text(
                                status.first,
                                Modifier.padding(top = 12.dp),
                                color = status.second,
                                style = appFont(14, if (listening) FontWeight.SemiBold else FontWeight.Normal),
                            )
                        }
                        error?.let {
                            Text(
                                it,
                                Modifier.padding(top = 12.dp),
                                color = colors.gameIncorrect,
                                textAlign = TextAlign.Center,
                                style = appFont(14, FontWeight.Medium),
                            )
                        }
                    }
                    // As a third child, the spacer makes SpaceBetween leave equal gaps above and
                    // below the mic panel, so the panel sits centred in the free space instead of
                    // at the bottom edge.
                    Spacer(Modifier.height(1.dp))
                }
            }
        }

        when {
            // Continue after any ending, a skip link while the model is installed, and nothing
            // while the gate is up.
            finished -> GamePrimaryButton(
                tr(R.string.ui_auto_a42aee58d60a),
                onContinue,
                Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 12.dp),
            )
            installed -> GameSkipLink(
                tr(R.string.ui_auto_35716d53aa28),
                {
                    // Cancels any running session before closing the round and reports false.
                    // Unlike the gate's skip, it leaves the enabled game types unchanged.
                    if (!finished) {
                        pronunciation.cancel()
                        finished = true
                        result = null
                        onAnswer(false)
                    }
                },
                Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 12.dp),
            )
            else -> Unit // the model gate is the round content; it carries its own skip.
        }
    }
}

/**
 * Panel shown while the pronunciation model is not installed: download it (with progress),
 * cancel a running download, or skip and disable the game.
 */
@Composable
private fun ModelGate(
    state: ModelDownloadState,
    onDownload: () -> Unit,
    onCancel: () -> Unit,
    onSkip: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = WortkesselTheme.colors
    Column(
        modifier.fillMaxWidth().studioCard(18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Box(
            Modifier.size(48.dp).background(colors.lilac, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                GameIcons.Mic,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = colors.onLilac,
            )
        }
        Text(
            tr(R.string.ui_auto_e20b85f029c3),
            color = colors.foreground,
            style = appFont(20, FontWeight.Bold),
        )
        Text(
            tr(R.string.ui_auto_1e61c7792f6e) +
                tr(R.string.ui_format_dcdc8817daa5, PronunciationModelAsset.DISPLAY_SIZE),
            color = colors.mutedForeground,
            style = appFont(15),
        )
        // While busy, a determinate bar is shown only during DOWNLOADING, and other busy phases
        // show a spinner. The progress is clamped to 0..1 before it is drawn.
        if (state.busy) {
            if (state.phase == ModelDownloadPhase.DOWNLOADING) {
                LinearProgressIndicator(
                    progress = { state.progress.toFloat().coerceIn(0f, 1f) },
                    modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                    color = colors.gameProgress,
                    trackColor = colors.surfaceRaised,
                )
            } else {
                CircularProgressIndicator(
                    Modifier.padding(top = 4.dp).size(22.dp),
                    color = colors.gameProgress,
                    strokeWidth = 2.dp,
                )
            }
            Text(modelPhaseText(state), color = colors.mutedForeground, style = appFont(13))
            PronTextButton(
                tr(R.string.common_cancel),
                colors.mutedForeground,
                onCancel,
                Modifier.fillMaxWidth(),
            )
        } else {
            // After a failure, the stored error appears above a retry label. In every other idle
            // phase the button offers the download with its size.
            if (state.phase == ModelDownloadPhase.FAILED && state.error != null) {
                Text(state.error, color = colors.gameIncorrect, style = appFont(14))
            }
            StudioPrimaryButton(
                if (state.phase == ModelDownloadPhase.FAILED) {
                    tr(R.string.ui_auto_298e41327fee)
                } else {
                    tr(R.string.ui_format_d9f9e4e636c2, PronunciationModelAsset.DISPLAY_SIZE)
                },
                onDownload,
                Modifier.padding(top = 4.dp),
            )
            PronTextButton(
                tr(R.string.studio_speak_skipAndDisable),
                colors.mutedForeground,
                onSkip,
                Modifier.fillMaxWidth(),
            )
        }
    }
}

/** Flat text button with a 44dp minimum touch height and no ripple. */
@Composable
private fun PronTextButton(label: String, color: Color, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Each call site remembers its own interaction source. Indication is null, so pressing gives
    // no ripple.
    Box(
        modifier
            .heightIn(min = 44.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            label,
            color = color,
            textAlign = TextAlign.Center,
            style = appFont(15, FontWeight.SemiBold),
        )
    }
}

/**
 * DOWNLOADING turns the progress fraction into a rounded percent, for example 0.456 × 100 = 45.6,
 * which becomes 46. FAILED falls back to generic text when no error is stored, and IDLE yields an
 * empty string.
 */
private fun modelPhaseText(state: ModelDownloadState): String = when (state.phase) {
    ModelDownloadPhase.DOWNLOADING ->
        tr(R.string.ui_format_64c5a70c87ec, (state.progress * 100).roundToInt())
    ModelDownloadPhase.VERIFYING -> tr(R.string.ui_auto_b7387c597b5a)
    ModelDownloadPhase.INSTALLING -> tr(R.string.ui_auto_4298fcb7d325)
    ModelDownloadPhase.DONE -> tr(R.string.ui_auto_ef05d57959cf)
    ModelDownloadPhase.FAILED -> state.error ?: tr(R.string.ui_auto_bf22dfeeba8b)
    ModelDownloadPhase.IDLE -> ""
}

/** Word with poorly-pronounced graphemes tinted in the fail colour. */
private fun highlightedWord(score: WordPronunciationScore, base: Color, bad: Color) =
    buildAnnotatedString {
        // Indices are positions in wordText. Hints without a start or with a non-positive length
        // are ignored, and each range is clamped to the word length. For example, start 3 and
        // length 4 on a five-character word marks positions 3 and 4. Overlapping hints merge in
        // the set.
        val word = score.wordText
        val badIdx = HashSet<Int>()
        for (hint in score.improvementHints) {
            if (hint.graphemeStart >= 0 && hint.graphemeLength > 0) {
                val end = minOf(hint.graphemeStart + hint.graphemeLength, word.length)
                for (i in hint.graphemeStart until end) badIdx += i
            }
        }
        // Each character gets its own span, coloured by whether its position was marked.
        word.forEachIndexed { i, ch ->
            withStyle(SpanStyle(color = if (i in badIdx) bad else base)) {
                append(ch.toString())
            }
        }
    }

/**
 * Result panel: tier message, overall score, the word with weak graphemes highlighted,
 * improvement hints, and playback of the learner's own recording.
 */
@Composable
private fun GopResult(
    score: WordPronunciationScore,
    hasRecording: Boolean,
    onPlay: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = WortkesselTheme.colors
    // The same tier colour tints the text and, at 14% alpha, the panel background.
    val scoreColor = when (score.tier) {
        PronunciationTier.GREAT -> colors.gameCorrect
        PronunciationTier.OK -> colors.primary
        PronunciationTier.POOR -> colors.gameIncorrect
    }
    val tierMessage = when (score.tier) {
        PronunciationTier.GREAT -> tr(R.string.ui_auto_c459a8469cdb)
        PronunciationTier.OK -> tr(R.string.ui_auto_7cdab66ac928)
        PronunciationTier.POOR -> tr(R.string.ui_auto_b4fe72812435)
    }
    val hints = score.improvementHints
    Column(modifier, verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(scoreColor.copy(alpha = 0.14f))
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(tierMessage, color = scoreColor, style = appFont(18, FontWeight.Bold))
            Text(
                tr(R.string.ui_format_909f4bed49a7, score.overall),
                color = scoreColor,
                style = appFont(14),
            )
            // Uses the same filter as highlightedWord, so the word is not repeated uncoloured when
            // no hint carries a position.
            if (hints.any { it.graphemeStart >= 0 && it.graphemeLength > 0 }) {
                Text(
                    highlightedWord(score, colors.foreground, colors.gameIncorrect),
                    Modifier.padding(top = 8.dp),
                    style = appFont(24, FontWeight.Bold),
                )
            }
            // The prefix depends on whether the tier is GREAT, and the hint labels are joined with
            // commas. A GREAT score without hints gets a separate muted line instead.
            if (hints.isNotEmpty()) {
                Text(
                    (if (score.tier == PronunciationTier.GREAT) {
                        tr(R.string.ui_auto_b0a3f801892b)
                    } else {
                        tr(R.string.ui_auto_40db86899865)
                    }) +
                        hints.joinToString(", ") { it.displayHint },
                    Modifier.padding(top = 4.dp),
                    color = colors.foreground,
                    style = appFont(14, FontWeight.Medium),
                )
            } else if (score.tier == PronunciationTier.GREAT) {
                Text(
                    tr(R.string.ui_auto_32dc0eddcd72),
                    Modifier.padding(top = 4.dp),
                    color = colors.mutedForeground,
                    style = appFont(14),
                )
            }
        }
        // The playback button appears only when the service reports a stored recording.
        if (hasRecording) {
            PronTextButton(tr(R.string.ui_auto_a739371eabdd), colors.primary, onPlay)
        }
    }
}

/** Expanding, fading ring drawn behind the mic button while listening. */
@Composable
private fun RecordingPulse() {
    val colors = WortkesselTheme.colors
    val transition = rememberInfiniteTransition(label = "pulse")
    // Both animations share a 1200ms tween and restart together, so the ring grows from 1x to 1.6x
    // while fading from 0.7 to 0, then jumps back.
    val pulseScale by transition.animateFloat(
        initialValue = 1f,
        targetValue = 1.6f,
        animationSpec = infiniteRepeatable(tween(1200), RepeatMode.Restart),
        label = "scale",
    )
    val pulseAlpha by transition.animateFloat(
        initialValue = 0.7f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(tween(1200), RepeatMode.Restart),
        label = "alpha",
    )
    // Matches the mic button's 80dp size and 28dp corners, so each pulse starts on the button's
    // outline.
    Box(
        Modifier
            .size(80.dp)
            .scale(pulseScale)
            .alpha(pulseAlpha)
            .border(3.dp, colors.gameIncorrect, RoundedCornerShape(28.dp)),
    )
}
