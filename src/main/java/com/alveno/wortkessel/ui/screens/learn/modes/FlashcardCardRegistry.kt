package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.runtime.Composable
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.Word

/**
 * Shared by all callers. It stays null until a renderer is first set, and each later set replaces
 * the previous renderer.
 */
object FlashcardCardRegistry {
    var renderer: (@Composable (FlashcardMode, Word, AppContainer) -> Unit)? = null
}
