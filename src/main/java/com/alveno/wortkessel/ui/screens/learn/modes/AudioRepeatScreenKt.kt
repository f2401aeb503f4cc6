/*
 * Shows an audio-repeat player for the current session's word list, driven by the session store,
 * the settings repository and the state flows of AudioRepeatService. The service reports running,
 * paused and current-word-id state, and the screen maps the current id onto the word list to pick
 * the card it displays. The transport buttons call the service's previous, pause or resume or
 * start, and next, all with the Android context. Audio-repeat settings (mode, translations, speed)
 * are edited in a collapsible panel and written back through the settings repository. Closing
 * stops the service, leaves the screen and only afterwards ends the session.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import android.os.Handler
import android.os.Looper
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.engine.Examples
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.AudioRepeatCardMode
import com.alveno.wortkessel.core.model.AudioRepeatMode
import com.alveno.wortkessel.core.model.AudioRepeatSettings
import com.alveno.wortkessel.core.model.ExampleContext
import com.alveno.wortkessel.core.model.germanWithRektionPreposition
import com.alveno.wortkessel.core.model.isRektionLearningCard
import com.alveno.wortkessel.core.model.partizipIIWithAuxiliary
import com.alveno.wortkessel.data.AudioRepeatService
import com.alveno.wortkessel.ui.components.ExampleAlign
import com.alveno.wortkessel.ui.components.ExampleSentence
import com.alveno.wortkessel.ui.components.ExampleSentenceVariant
import com.alveno.wortkessel.ui.components.KesselMascot
import com.alveno.wortkessel.ui.components.KesselMotion
import com.alveno.wortkessel.ui.components.StudioRoundButton
import com.alveno.wortkessel.ui.components.StudioSegment
import com.alveno.wortkessel.ui.components.StudioSegments
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.components.studioSwitchColors
import com.alveno.wortkessel.ui.screens.learn.games.AutoShrinkText
import com.alveno.wortkessel.ui.theme.ArticleColors
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlin.math.abs
import kotlinx.coroutines.launch

/**
 * Speeds offered by SpeedPicker, in display order; speedLabel has a fixed label for each of these
 * five values.
 */
private val SPEED_OPTIONS = listOf(0.75f, 1.0f, 1.25f, 1.5f, 2.0f)

/**
 * Builds the player from the session's words; when the session is null or has no words it shows
 * only a muted message and returns before any player state is created.
 */
@Composable
fun AudioRepeatScreen(
    container: AppContainer,
    onBack: () -> Unit,
    title: String? = null,
    cardMode: AudioRepeatCardMode = AudioRepeatCardMode.DEFAULT,
) {
    val context = LocalContext.current
    val appScope = rememberCoroutineScope()
    val colors = WortkesselTheme.colors

    // Session and settings are collected with plain collectAsState, while the three service flows
    // use collectAsStateWithLifecycle, so those are only collected while the lifecycle is at least
    // started.
    val session by container.sessionStore.state.collectAsState()
    val settings by container.settingsRepository.settings.collectAsState()
    val isPlaying by AudioRepeatService.isRunning.collectAsStateWithLifecycle()
    val isPaused by AudioRepeatService.isPaused.collectAsStateWithLifecycle()
    val currentWordId by AudioRepeatService.currentWordId.collectAsStateWithLifecycle()

    // Recomputed only when the session value changes; a null session yields an empty list, which
    // leads to the empty-state branch below.
    val words = remember(session) { session?.words?.map { it.word } ?: emptyList() }
    val wordIds = remember(words) { words.map { it.id } }

    // If currentWordId is not in the list, for example null before the service reports,
    // indexOfFirst gives -1 and the screen falls back to the first word, so the header reads 1 of
    // N.
    val index = words.indexOfFirst { it.id == currentWordId }
    val currentIndex = if (index >= 0) index else 0
    // Null only when words is empty, and that case returns before the card is drawn.
    val currentWord = words.getOrNull(currentIndex)

    // Shared by the system back gesture and the header back button, so both leave in the same
    // order.
    fun handleClose() {
        // Service stoppen
        AudioRepeatService.stop(context)

        // UI verlassen
        onBack()

        // Session erst nach dem UI-Teardown beenden
        Handler(Looper.getMainLooper()).post {
            container.sessionStore.endSession()
        }
    }

    // The change lambda is applied inside update to the repository's current value, so it only
    // rewrites audioRepeat and keeps the other settings it was handed. The coroutine belongs to
    // the composition scope and is cancelled if the screen leaves composition first.
    fun updateAudioRepeat(change: (AudioRepeatSettings) -> AudioRepeatSettings) {
        appScope.launch {
            container.settingsRepository.update { it.copy(audioRepeat = change(it.audioRepeat)) }
        }
    }

    BackHandler { handleClose() }

    // Wiedergabe starten, sobald sich Wortliste oder Kartenmodus ändern
    LaunchedEffect(wordIds.joinToString("|"), cardMode) {
        // Nothing is started for an empty list; the empty-state branch is shown instead.
        if (wordIds.isNotEmpty()) {
            AudioRepeatService.start(
                context,
                wordIds,
                title ?: tr(R.string.ui_auto_603908e3ac51),
                cardMode,
            )
        }
    }

    // Early exit for a null or empty session; nothing after this point runs, so the player never
    // sees an empty list.
    if (words.isEmpty()) {
        Box(
            Modifier.fillMaxSize().background(colors.background).statusBarsPadding(),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                tr(R.string.ui_auto_0a1568db98e8),
                style = WortkesselTheme.type.muted,
            )
        }
        return
    }

    // Kept across configuration changes, so the settings panel stays open after rotation.
    var showSettings by rememberSaveable { mutableStateOf(false) }

    // Same fallback title as the one passed to the service at launch, so the header and the
    // service use one label.
    val deckLabel = title ?: tr(R.string.ui_auto_603908e3ac51)

    // Three cases from the last collected state: running pauses, paused resumes, and otherwise
    // playback is started again from the full id list with the current card mode.
    fun togglePlayback() {
        if (isPlaying) {
            AudioRepeatService.pause(context)
            return
        }
        if (isPaused) {
            AudioRepeatService.resume(context)
            return
        }
        AudioRepeatService.start(context, wordIds, deckLabel, cardMode)
    }

    Column(Modifier.fillMaxSize().background(colors.background).statusBarsPadding()) {
        // The header position is 1-based; currentIndex is 0-based and falls back to 0.
        ModeHeader(
            title = deckLabel,
            current = currentIndex + 1,
            total = words.size,
            onBack = { handleClose() },
        )

        // Takes the height left under the header and scrolls, so long words and example sentences
        // do not push the controls off screen.
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(start = 20.dp, end = 20.dp, bottom = 24.dp),
        ) {
            Cover(
                isPlaying = isPlaying,
                modifier = Modifier.padding(top = 4.dp).align(Alignment.CenterHorizontally),
            )

            // Aktuelles Wort groß (mit Artikel-Chip wenn vorhanden)
            if (currentWord != null) {
                Column(Modifier.fillMaxWidth().padding(top = 18.dp)) {

                    val article = currentWord.article

                    // Partizip cards never show the article, even when the word has one.
                    if (cardMode != AudioRepeatCardMode.PARTIZIP && article != null) {
                        Text(
                            article.value,
                            color = ArticleColors.color(article, colors.isDark),
                            style = appFont(20, FontWeight.SemiBold)
                                .copy(letterSpacing = (-0.03).em),
                        )
                    }

                    // Words without an article show the form with their Rektion preposition; words
                    // with an article, and every Partizip card, show the plain German form.
                    val displayWord = if (cardMode == AudioRepeatCardMode.PARTIZIP) {
                        currentWord.german
                    } else if (article == null) {
                        currentWord.germanWithRektionPreposition
                    } else {
                        currentWord.german
                    }

                    // Headline at 38 sp in at most two lines; the 0.5f argument is passed through
                    // to AutoShrinkText unchanged.
                    AutoShrinkText(
                        displayWord,
                        appFont(38, FontWeight.Bold, 42.sp)
                            .copy(color = colors.foreground, letterSpacing = (-0.037).em),
                        Modifier,
                        0.5f,
                        2,
                    )
                    // Partizip cards add the Partizip II with its auxiliary below the headline
                    // when the word provides one.
                    if (cardMode == AudioRepeatCardMode.PARTIZIP) {
                        currentWord.partizipIIWithAuxiliary?.let {
                            Text(
                                it,
                                modifier = Modifier.padding(top = 2.dp),
                                color = colors.foreground,
                                style = appFont(22, FontWeight.SemiBold),
                            )
                        }
                    }
                    Text(
                        currentWord.translation,
                        modifier = Modifier.padding(top = 5.dp),
                        color = colors.mutedForeground,
                        style = appFont(18, FontWeight.Normal),
                    )

                    // WORD_ONLY hides examples only for ordinary cards; Rektion learning cards and
                    // Partizip cards always ask for one.
                    val showExample = settings.audioRepeat.mode == AudioRepeatMode.WORD_AND_EXAMPLE ||
                        currentWord.isRektionLearningCard || cardMode == AudioRepeatCardMode.PARTIZIP
                    if (showExample) {
                        // Partizip mode asks for a PARTIZIP_II example context, other modes pass
                        // null; when no example is selected nothing is drawn.
                        val selected = Examples.selectWordExample(
                            currentWord,
                            if (cardMode == AudioRepeatCardMode.PARTIZIP) ExampleContext.PARTIZIP_II else null,
                        )
                        if (selected != null) {
                            ExampleSentence(
                                selected.example.german,
                                selected.example.translation,
                                Modifier.padding(top = 12.dp),
                                ExampleSentenceVariant.Inline,
                                ExampleAlign.Left,
                            )
                        }
                    }
                }
            }

            // Transport
            Row(
                modifier = Modifier.padding(top = 22.dp).align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.spacedBy(22.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Previous and next go straight to the service; the displayed word changes only
                // when the service emits a new current id.
                StudioRoundButton(
                    icon = ModeIcons.SkipBack,
                    contentDescription = tr(R.string.studio_audio_prev),
                    onClick = { AudioRepeatService.previous(context) },
                )
                // One interaction source feeds both studioPress and clickable, so the press scale
                // follows the same touches as the click; the default ripple is turned off.
                val playInteraction = remember { MutableInteractionSource() }
                // The label names the action a tap will take, pause while playing and play
                // otherwise, and serves as both click label and icon description.
                val playDesc = if (isPlaying) tr(R.string.ui_auto_65530fd463ea) else tr(R.string.ui_auto_a42aee58d60a)
                Box(
                    modifier = Modifier
                        .studioPress(playInteraction, 0.93f)
                        .size(68.dp)
                        .clip(RoundedCornerShape(24.dp))
                        .background(colors.lime)
                        .clickable(
                            interactionSource = playInteraction,
                            indication = null,
                            onClickLabel = playDesc,
                            role = Role.Button,
                        ) { togglePlayback() },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = if (isPlaying) ModeIcons.Pause else ModeIcons.Play,
                        contentDescription = playDesc,
                        tint = colors.onLime,
                        modifier = Modifier.size(27.dp),
                    )
                }
                StudioRoundButton(
                    icon = ModeIcons.SkipForward,
                    contentDescription = tr(R.string.studio_audio_next),
                    onClick = { AudioRepeatService.next(context) },
                )
            }

            // Settings-Zusammenfassung, klappt das Einstellungs-Panel auf und zu
            val modeText = audioRepeatModeTitle(settings.audioRepeat.mode)
            val settingsInteraction = remember { MutableInteractionSource() }
            // Toggles the settings panel. The test tag gives UI tests a stable handle, and the 44
            // dp minimum height keeps a usable touch target.
            Row(
                modifier = Modifier
                    .padding(top = 14.dp)
                    .align(Alignment.CenterHorizontally)
                    .heightIn(min = 44.dp)
                    .testTag("audioRepeat.settings")
                    .clickable(
                        interactionSource = settingsInteraction,
                        indication = null,
                        role = Role.Button,
                    ) { showSettings = !showSettings },
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = ModeIcons.Sliders,
                    contentDescription = null,
                    tint = colors.primary,
                    modifier = Modifier.size(16.dp),
                )
                // For example "word and example · ×1.25" when that mode is set at speed 1.25; the
                // mode part is a translated title.
                val summary = "$modeText · ${speedLabel(settings.audioRepeat.playbackSpeed)}"

                Text(
                    summary,
                    color = colors.primary,
                    style = appFont(15, FontWeight.Medium),
                    maxLines = 1,
                )
                Icon(
                    imageVector = if (showSettings) ModeIcons.ChevronUp else ModeIcons.ChevronDown,
                    contentDescription = null,
                    tint = colors.primary,
                    modifier = Modifier.size(14.dp),
                )
            }

            // Panel contents are composed only while visible; every change goes through
            // updateAudioRepeat, so the UI updates once the settings flow emits the new value.
            AnimatedVisibility(visible = showSettings) {
                Column(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(WkRadius.card))
                        .background(colors.card)
                        .padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // One segment per AudioRepeatMode entry, so a new enum value appears here
                    // without further changes.
                    StudioSegments(
                        AudioRepeatMode.entries.map { StudioSegment(it, audioRepeatModeTitle(it)) },
                        settings.audioRepeat.mode,
                        { mode -> updateAudioRepeat { it.copy(mode = mode) } },
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            tr(R.string.ui_auto_f35d995f80f0),
                            modifier = Modifier.weight(1f),
                            color = colors.foreground,
                            style = appFont(15, FontWeight.Normal),
                        )
                        // Writes withTranslations through the same path as the other settings.
                        Switch(
                            checked = settings.audioRepeat.withTranslations,
                            onCheckedChange = { checked ->
                                updateAudioRepeat { it.copy(withTranslations = checked) }
                            },
                            colors = studioSwitchColors(),
                        )
                    }
                    // The picker highlights the option matching the stored speed and writes the
                    // tapped value back.
                    SpeedPicker(settings.audioRepeat.playbackSpeed) { speed ->
                        updateAudioRepeat { it.copy(playbackSpeed = speed) }
                    }
                }
            }
        }
    }
}

/**
 * Exhaustive over both modes, so adding a mode makes this fail to compile until it gets a title.
 */
private fun audioRepeatModeTitle(mode: AudioRepeatMode): String = when (mode) {
    AudioRepeatMode.WORD_ONLY -> tr(R.string.ui_auto_565c638624fd)
    AudioRepeatMode.WORD_AND_EXAMPLE -> tr(R.string.ui_auto_2d456a94eb50)
}

/**
 * Exact float comparison; the five SPEED_OPTIONS literals match their own branches, and any other
 * stored value, e.g. 1.1f, falls through to "×1.1".
 */
private fun speedLabel(speed: Float): String = when (speed) {
    0.75f -> "×0.75"
    1.0f -> "×1"
    1.25f -> "×1.25"
    1.5f -> "×1.5"
    2.0f -> "×2"
    else -> "×$speed"
}

/**
 * Decorative artwork: clearAndSetSemantics removes the whole box, including the mascot and badge
 * text, from the accessibility tree.
 */
@Composable
private fun Cover(isPlaying: Boolean, modifier: Modifier = Modifier) {
    val colors = WortkesselTheme.colors
    Box(
        modifier = modifier
            .size(252.dp)
            .clip(RoundedCornerShape(WkRadius.hero))
            .background(colors.lilacDeep)
            .drawBehind {
                // The white gradient fades from 40 % opacity to transparent over the top 150 dp of
                // the 252 dp square and is drawn over the lilac background.
                val h = 150.dp.toPx()
                drawRect(
                    brush = Brush.verticalGradient(
                        listOf(Color.White.copy(alpha = 0.4f), Color.Transparent),
                        startY = 0f,
                        endY = h
                    )
                )
            }
            .clearAndSetSemantics { },
    ) {
        // The last argument follows isPlaying, so the mascot moves while the service runs and
        // stands still when paused or stopped.
        KesselMascot(
            Modifier.align(Alignment.Center),
            160.dp,
            KesselMotion.Audio,
            isPlaying, // Nur wenn es spielt, animieren
        )
        // Small pill badge in the bottom-start corner on a dark, semi-transparent background.
        Row(
            Modifier
                .align(Alignment.BottomStart)
                .padding(12.dp)
                .height(24.dp)
                .clip(CircleShape)
                .background(Color(0xFF281A3C).copy(alpha = 0.85f))
                .padding(horizontal = 9.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = ModeIcons.Headphones,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier.size(12.dp),
            )
            Text(
                "Wortkessel",
                style = appFont(12, FontWeight.Medium),
                color = Color.White
            )
        }
    }
}

/**
 * One equal-width cell per entry in SPEED_OPTIONS; a tap reports that option's exact value.
 */
@Composable
private fun SpeedPicker(selected: Float, onSelect: (Float) -> Unit) {
    val colors = WortkesselTheme.colors
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        SPEED_OPTIONS.forEach {
            // Tolerance match: a stored 1.2499f still highlights ×1.25, while a value more than
            // 0.01 away from every option leaves all cells unselected.
            val sel = abs(selected - it) < 0.01f
            // Remembered by position in the loop, which holds steady because SPEED_OPTIONS is a
            // fixed list.
            val interaction = remember { MutableInteractionSource() }
            Box(
                Modifier
                    .weight(1f)
                    .heightIn(min = 40.dp)
                    .clip(RoundedCornerShape(WkRadius.sm))
                    .background(if (sel) colors.selected else colors.surfaceRaised)
                    .selectable(
                        selected = sel,
                        interactionSource = interaction,
                        indication = null,
                        enabled = true,
                        role = Role.Button,
                    ) { onSelect(it) },
                contentAlignment = Alignment.Center,
            ) {
                // Uses the same labels as the summary row above, so the two read alike.
                Text(
                    speedLabel(it),
                    style = appFont(13, FontWeight.SemiBold),
                    color = if (sel) colors.onSelected else colors.mutedForeground,
                    maxLines = 1,
                )
            }
        }
    }
}
