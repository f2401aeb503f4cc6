/*
 * Builds a no-argument callback that runs restore with the captured scope, state holders and close
 * handler.
 */
package com.alveno.wortkessel.ui.screens.paywall

import androidx.compose.runtime.MutableState
import com.alveno.wortkessel.AppContainer
import kotlinx.coroutines.CoroutineScope

/**
 * Calling this starts nothing; restore runs on each invocation of the returned lambda.
 */
internal fun paywallRestoreAction(
    scope: CoroutineScope,
    error: MutableState<String?>,
    restoring: MutableState<Boolean>,
    container: AppContainer,
    onClose: () -> Unit,
): () -> Unit = { restore(scope, error, restoring, container, onClose) }
