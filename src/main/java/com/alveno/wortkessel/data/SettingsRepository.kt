package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.model.ALL_GAME_TYPES
import com.alveno.wortkessel.core.model.AppSettings
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.GameType
import com.alveno.wortkessel.core.storage.Prefs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Settings store. Hydrates from [Prefs]; every update applies + normalizes
 * and persists exactly what was applied. Serialized behind a mutex.
 */
class SettingsRepository(private val prefs: Prefs) {

    private val mutex = Mutex()
    private val _settings = MutableStateFlow(AppSettings.DEFAULT)
    val settings: StateFlow<AppSettings> = _settings.asStateFlow()

    private val _hydrated = MutableStateFlow(false)
    val hydrated: StateFlow<Boolean> = _hydrated.asStateFlow()

    suspend fun hydrate() = mutex.withLock {
        _settings.value = prefs.readAppSettings()
        // Set after the settings value, so a collector that sees true also sees the loaded
        // settings.
        _hydrated.value = true
    }

    /** Replace the whole settings blob in a single commit. */
    suspend fun replaceSettings(settings: AppSettings): AppSettings = update { settings }

    /** Reset to [AppSettings.DEFAULT] in a single commit. */
    suspend fun resetToDefaults(): AppSettings = update { AppSettings.DEFAULT }

    suspend fun setEnabledLevels(list: List<CEFRLevel>): AppSettings =
        update { it.copy(enabledLevels = list) }

    /** The picked avatar's local file path, or null to remove it. */
    suspend fun setAvatarUri(uri: String?): AppSettings = update { it.copy(avatarUri = uri) }

    /**
     * Toggle a game type on/off, enforcing the "at least one" invariant:
     * the last remaining type stays on.
     */
    suspend fun toggleGameType(type: GameType): AppSettings = update { current ->
        val set = current.enabledGameTypes.toMutableSet()
        if (type in set) {
            // Turning off the last type is refused, but the unchanged settings are still
            // normalized and written back.
            if (set.size <= 1) return@update current
            set.remove(type)
        } else {
            set.add(type)
        }
        // canonical catalog order
        val ordered = ALL_GAME_TYPES.filter { it in set }
        // Only types listed in ALL_GAME_TYPES survive the filter above.
        current.copy(enabledGameTypes = ordered)
    }

    /**
     * The transform runs while the mutex is held, and Mutex is not reentrant, so calling another
     * repository method from it would deadlock.
     */
    suspend fun update(transform: (AppSettings) -> AppSettings): AppSettings =
        mutex.withLock {
            // Prefs are written before the flow is published, so if the write throws, observers
            // keep the previous value and never see unsaved settings.
            val applied = transform(_settings.value).normalized()
            prefs.writeAppSettings(applied)
            _settings.value = applied
            applied
        }
}
