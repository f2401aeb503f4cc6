/*
 * Handles a chosen learning locale as a plain function callback. A choice equal to the current
 * locale is ignored. While the session store holds a session, the choice goes into the shared
 * pending state. Otherwise a coroutine in the app scope saves the locale and then reloads words
 * from the content cache.
 */
package com.alveno.wortkessel.ui.screens.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.LearningLocale
import kotlinx.coroutines.launch

internal class LearningLocaleChangeHandler(
    private val container: AppContainer,
    private val learningLocaleState: State<LearningLocale>,
    private val pendingLearningLocale: MutableState<LearningLocale?>,
) : (LearningLocale) -> Unit {
    override fun invoke(next: LearningLocale) {
        val current = learningLocaleState.value
        // Choosing the locale already shown does nothing, so no save or reload starts.
        if (next == current) return

        val activeSession = container.sessionStore.state.value
        if (activeSession != null) {
            // A session is running: keep the choice as pending instead of switching now.
            pendingLearningLocale.value = next
            return
        }

        container.appScope.launch {
            container.localeRepository.setLearningLocale(next)
            // This runs only after setLearningLocale returns, because both calls run in order in
            // one coroutine.
            container.wordRepository.reloadFromContentCache()
        }
    }
}
