package com.alveno.wortkessel.ui.screens.home

import androidx.compose.runtime.MutableState
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.data.AudioPrefetchProgress

/**
 * Prefetches the dictionary audio once so it is available offline.
 *
 * Flow:
 *   — checks audioPreloadDone flag, skips if already done;
 *   — [preloadProgress] → updated from the prefetch progress callback;
 *   — prefetch errors are swallowed;
 *   — afterwards → set audioPreloadDone = true and hide the progress.
 */
suspend fun preloadAudio(
    container: AppContainer,
    preloadProgress: MutableState<AudioPrefetchProgress?>
) {
    // Snapshot taken once, so the prefetch uses the voice selected at call time.
    val settings = container.settingsRepository.settings.value
    if (settings.audioPreloadDone) return

    // Non-null here shows the indicator before the first progress callback arrives.
    preloadProgress.value = AudioPrefetchProgress(0, 0, 0)

    runCatching {
        container.audioManager.prefetchDictionaryAudio(settings.audioVoice) { progress ->
            preloadProgress.value = progress
        }
    }

    // Set even when prefetch throws, so a failed prefetch is never retried by later calls.
    container.settingsRepository.update { it.copy(audioPreloadDone = true) }
    preloadProgress.value = null  // ← скрываем индикатор
}
