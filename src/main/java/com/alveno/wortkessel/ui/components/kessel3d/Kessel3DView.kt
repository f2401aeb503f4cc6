package com.alveno.wortkessel.ui.components.kessel3d

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import com.alveno.wortkessel.ui.components.KesselMotion

/**
 * Compose-Eintritt: die native Kessel3DTextureView wird per AndroidView
 * eingebunden. Bis die Textur ihren ERSTEN FRAME gezeichnet hat, liegt der
 * Platzhalter in der Kachel; geht das Surface verloren, erscheint er wieder.
 */
@Composable
fun KesselLive(
    motion: KesselMotion,
    playing: Boolean,
    ripeWords: Int,
    placeholder: @Composable () -> Unit,
) {
    // Survives recomposition. Only the view callbacks change it, and it decides whether the
    // placeholder shows.
    val firstFrame = remember { mutableStateOf(false) }
    // Nur abspielen, solange der Lifecycle mindestens STARTED ist.
    val resumed = LocalLifecycleOwner.current.lifecycle.currentStateFlow
        .collectAsState().value.isAtLeast(Lifecycle.State.STARTED)
    Box {
        // Platzhalter bis zum ersten Frame der Textur.
        if (!firstFrame.value) placeholder()
        // Declared after the placeholder, so the texture is drawn above it.
        AndroidView(
            factory = {
                Kessel3DTextureView(it).apply {
                    onFirstFrame = { firstFrame.value = true }
                    // Losing the surface resets the flag, so the placeholder comes back until the
                    // next first frame.
                    onSurfaceLost = { firstFrame.value = false }
                }
            },
            update = {
                it.setMotion(motion)
                it.setRipeWords(ripeWords)
                it.setPlaying(playing && resumed)
            },
            modifier = Modifier.fillMaxSize(),
        )
    }
}
