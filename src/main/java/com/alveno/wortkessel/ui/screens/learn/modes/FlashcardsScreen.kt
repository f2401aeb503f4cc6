/*
 * Shows the active study session's words as a looping flashcard pager under a header with a
 * position counter. It observes the session store and the settings, keeps the visible index across
 * recreation, auto-plays audio for each newly shown word, and uses the registered per-mode
 * renderer or falls back to FlashCard. Every exit, whether a system back press, the header back
 * button or finishing the list, goes through handleClose, which stops audio, navigates back and
 * then ends the session.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import android.os.Handler
import android.os.Looper
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.FreeLimitPaywallTrigger
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import kotlinx.coroutines.delay

// ─── Vocabulary Mode Screen ──────────────────────────────────────────────────────────

@Composable
fun FlashcardsScreen(
    container: AppContainer,
    onBack: () -> Unit,
    mode: String? = null,
    title: String? = null,
    onShowPaywall: (FreeLimitPaywallTrigger) -> Unit = {}
) {
    val c = WortkesselTheme.colors
    val session by container.sessionStore.state.collectAsState()
    val settings by container.settingsRepository.settings.collectAsState()
    // Null or unrecognised mode strings become DEFAULT, which selects both the audio call and the
    // card renderer below.
    val currentMode = FlashcardMode.fromValue(mode)

    BackHandler { handleClose(container, onBack) }

    val currentSession = session
    // With no session, only a centered message is shown, and the index state and effects below are
    // not set up.
    if (currentSession == null) {
        Box(
            Modifier.fillMaxSize().background(c.background).systemBarsPadding(),
            contentAlignment = Alignment.Center
        ) {
            Text(tr(R.string.ui_auto_0a1568db98e8), style = WortkesselTheme.type.muted)
        }
        return
    }

    val words = currentSession.words.map { it.word }

    var currentIndex by rememberSaveable { mutableIntStateOf(0) }
    // Clamps the saved index into range, for example index 7 with 5 words becomes 4; an empty list
    // gives 0, and getOrNull then yields null, so no audio plays.
    val normalizedIndex = if (words.isEmpty()) 0 else currentIndex.coerceIn(0, words.size - 1)
    val word = words.getOrNull(normalizedIndex)

    // Auto-play audio when a new word shows (respects the "Auto-play" setting).
    LaunchedEffect(word?.id, settings.autoPlayAudio) {
        if (word != null && settings.autoPlayAudio) {
            delay(300)
            if (currentMode == FlashcardMode.DEFAULT) {
                container.audioManager.playFullWordAudio(word, settings.audioVoice)
            } else {
                container.audioManager.playWordAudio(word, settings.audioVoice)
            }
        }
    }

    val screenTitle = title ?: tr(R.string.ui_auto_c8174286ccf9)

    Column(
        modifier = Modifier.fillMaxSize().testTag("learn.flashcards.screen").background(c.background)
            .systemBarsPadding()
    ) {
        ModeHeader(
            title = screenTitle,
            onBack = { handleClose(container, onBack) },
            current = normalizedIndex + 1,
            total = words.size
        )

        LoopingCardList(
            items = words,
            keyExtractor = { it.id },
            onIndexChange = { currentIndex = it },
            modifier = Modifier.fillMaxSize(),
            onFinish = { handleClose(container, onBack) },
            showsEndCard = true,
            pageContent = { w ->
                val renderer = FlashcardCardRegistry.renderer
                if (currentMode != FlashcardMode.DEFAULT && renderer != null) {
                    // The registry is read on each page composition, so a renderer registered
                    // later is picked up for non-default modes.
                    renderer(currentMode, w, container)
                } else {
                    // The default flashcard and the no-renderer fallback both render FlashCard.
                    FlashCard(word = w, container = container, onPaywall = onShowPaywall)
                }
            }
        )
    }
}

/**
 * Audio stops before navigation. The session is cleared only on a later main-loop pass, so a
 * recomposition during the back navigation still sees the session and not the empty-session
 * message.
 */
private fun handleClose(container: AppContainer, onBack: () -> Unit) {
    container.audioManager.stopAllAudio()
    onBack()
    // Drop the session in a posted task, after the back navigation has been requested.
    Handler(Looper.getMainLooper()).post {
        container.sessionStore.endSession()
    }
}
