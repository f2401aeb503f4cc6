/*
 * Keeps the app's interface locale, the locale being learned, the list of learnable locales and
 * per-locale translation voices as state flows, and persists the learning locale and voices
 * through Prefs. Before hydrate runs, the flows hold defaults computed at construction; hydrate
 * replaces them with stored values and then sets hydrated. Every method that writes prefs holds
 * one mutex, so each stored value and its flow change together. Choosing an app locale also calls
 * AppCompatDelegate.setApplicationLocales so the platform applies it.
 */
package com.alveno.wortkessel.data

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.alveno.wortkessel.core.model.AppLocale
import com.alveno.wortkessel.core.model.AudioVoice
import com.alveno.wortkessel.core.model.LanguageSelectionPolicy
import com.alveno.wortkessel.core.model.LearningLocale
import com.alveno.wortkessel.core.storage.Prefs
import com.alveno.wortkessel.core.storage.storageJson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

class LocaleRepository(private val prefs: Prefs) {
    private val mutex = Mutex()
    private val _hydrated = MutableStateFlow(false)
    val hydrated: StateFlow<Boolean> = _hydrated.asStateFlow()
    /**
     * Starts true and stays so until hydrate asks LanguageSelectionPolicy about the stored
     * revision or confirmInitialSelection clears it.
     */
    private val _requiresLanguageSelection = MutableStateFlow(true)
    val requiresLanguageSelection: StateFlow<Boolean> = _requiresLanguageSelection.asStateFlow()
    private val _appLocale = MutableStateFlow(resolveCurrentAppLocale())
    val appLocale: StateFlow<AppLocale> = _appLocale.asStateFlow()
    /**
     * Default before hydrate: "ru" when the app locale is Russian, otherwise "en-GB".
     */
    private val _learningLocale =
        MutableStateFlow(LearningLocale(if (_appLocale.value == AppLocale.RUSSIAN) "ru" else "en-GB"))

    val learningLocale: StateFlow<LearningLocale> = _learningLocale.asStateFlow()
    private val _availableLearningLocales =
        // Base set; setAvailableLearningLocales merges further locales into it.
        MutableStateFlow(listOf(LearningLocale.RUSSIAN, LearningLocale.ENGLISH_BRITISH))
    val availableLearningLocales: StateFlow<List<LearningLocale>> = _availableLearningLocales.asStateFlow()
    private val _translationAudioVoices = MutableStateFlow<Map<String, String>>(emptyMap())
    val translationAudioVoices: StateFlow<Map<String, String>> = _translationAudioVoices.asStateFlow()

    /**
     * Only the first tag of AppCompat's comma-separated list is used; an empty list gives a blank
     * string, mapped to null, so the device default applies, as it does when fromTag returns null.
     */
    private fun resolveCurrentAppLocale(): AppLocale =
        AppLocale.fromTag(
            AppCompatDelegate.getApplicationLocales().toLanguageTags().substringBefore(',').ifBlank { null }
        ) ?: AppLocale.deviceDefault()

    suspend fun confirmInitialSelection(locale: AppLocale) {
        mutex.withLock {
            val normalized = LearningLocale(locale.tag).value
            prefs.putString(LEARNING_LOCALE, normalized)
            // Hydrate reads this revision back to decide whether the selection screen is still
            // required.
            prefs.writeLanguageSelectionRevision(1)
            _learningLocale.value = LearningLocale(normalized)
            _requiresLanguageSelection.value = false
            _appLocale.value = locale
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(locale.tag))
        }
    }

    suspend fun hydrate() {
        mutex.withLock {
            _appLocale.value = resolveCurrentAppLocale()
            // A missing value, or one fromValue returns null for, falls back to the current app
            // locale's tag.
            _learningLocale.value = LearningLocale.fromValue(prefs.getString(LEARNING_LOCALE))
                ?: LearningLocale(_appLocale.value.tag)
            _translationAudioVoices.value = prefs.getString(TRANSLATION_AUDIO_VOICES)
                ?.let {
                    // Malformed stored JSON becomes null and then an empty map, so hydration still
                    // finishes.
                    runCatching {
                        storageJson.decodeFromString(MapSerializer(String.serializer(), String.serializer()), it)
                    }.getOrNull()
                }
                ?: emptyMap()
            _requiresLanguageSelection.value =
                LanguageSelectionPolicy.requiresSelection(prefs.readLanguageSelectionRevision())
            // Set last, so once hydrated is true the other flows already hold the stored values.
            _hydrated.value = true
        }
    }

    /**
     * Takes no lock and writes nothing to prefs; the next hydrate reads the locale back from
     * AppCompatDelegate.
     */
    fun setAppLocale(locale: AppLocale) {
        _appLocale.value = locale
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(locale.tag))
    }

    suspend fun setAvailableLearningLocales(locales: List<LearningLocale>) {
        mutex.withLock {
            // The base pair always comes first and distinct keeps first occurrences, so
            // [ENGLISH_BRITISH, X] yields [RUSSIAN, ENGLISH_BRITISH, X].
            val normalized = (listOf(LearningLocale.RUSSIAN, LearningLocale.ENGLISH_BRITISH) + locales)
                .distinct()
            _availableLearningLocales.value = normalized
            // Returning from the inline withLock block still releases the mutex.
            if (normalized.contains(_learningLocale.value)) return
            // The list always starts with RUSSIAN, so the fallback is always Russian's value.
            val fallback = normalized.first().value
            prefs.putString(LEARNING_LOCALE, fallback)
            _learningLocale.value = LearningLocale(fallback)
        }
    }

    suspend fun setLearningLocale(learningLocale: LearningLocale) {
        mutex.withLock {
            // A locale outside the available list is ignored without error.
            if (!_availableLearningLocales.value.contains(learningLocale)) return@withLock
            prefs.putString(LEARNING_LOCALE, learningLocale.value)
            _learningLocale.value = learningLocale
        }
    }

    suspend fun setTranslationVoice(learningLocale: String, voice: AudioVoice) {
        mutex.withLock {
            // Adding the pair replaces any earlier voice stored for the same locale key.
            val voices = _translationAudioVoices.value + (learningLocale to voice.value)
            prefs.putString(
                TRANSLATION_AUDIO_VOICES,
                storageJson.encodeToString(MapSerializer(String.serializer(), String.serializer()), voices)
            )
            _translationAudioVoices.value = voices
        }
    }

    /**
     * A stored choice wins; otherwise the source voice's translationCompanion for that locale is
     * returned.
     */
    fun translationVoice(locale: String, sourceVoice: AudioVoice): AudioVoice =
        _translationAudioVoices.value[locale]?.let(::AudioVoice)
            ?: sourceVoice.translationCompanion(locale)

    private companion object {
        // Pref keys; renaming them would leave earlier stored values unread.
        const val LEARNING_LOCALE = "learning-locale"
        const val TRANSLATION_AUDIO_VOICES = "translation-audio-voices"
    }
}
