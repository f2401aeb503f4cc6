package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization treats each key as optional and fills
 * absent ones with these defaults when decoding.
 */
@Serializable
data class AppSettings(
    val wordsPerSession: Int = 5,
    val wordsPerReview: Int = 5,
    val enabledGameTypes: List<GameType> = DEFAULT_ENABLED_GAME_TYPES,

    /** Which CEFR levels to include */
    val enabledLevels: List<CEFRLevel> = ALL_CEFR_LEVELS,

    /** Number of translation options */
    val translationOptions: Int = 4,

    /** Auto-play audio when a word is shown */
    val autoPlayAudio: Boolean = true,

    /** Enable haptic feedback */
    val hapticFeedback: Boolean = true,

    /** Spaced-repetition parameters */
    val srs: SrsConfig = SrsConfig.DEFAULT,

    /** UI theme mode */
    val theme: ThemeMode = ThemeMode.SYSTEM,

    /** Selected color scheme family */
    val colorScheme: String = "default",

    /** Custom avatar image URI, null if none is set */
    val avatarUri: String? = null,

    /** Audio speaker voice */
    val audioVoice: AudioVoice = AudioVoice.MAN,

    /** Audio repeat settings */
    val audioRepeat: AudioRepeatSettings = AudioRepeatSettings.DEFAULT,

    /** Whether the background audio preload has completed. */
    val audioPreloadDone: Boolean = false,

    /** Whether the onboarding has been seen. */
    val hasSeenOnboarding: Boolean = false,

    /** Reminder settings (see [ReminderSettings]) */
    val reminders: ReminderSettings = ReminderSettings.DEFAULT
) {
    companion object {
        /** Game types enabled by default */
        val DEFAULT_ENABLED_GAME_TYPES = listOf(
            GameType.CHOOSE_DE_RU,
            GameType.CHOOSE_RU_DE,
            GameType.LETTER_PUZZLE,
            GameType.TYPE_WORD
        )

        /**
         * Must stay below DEFAULT_ENABLED_GAME_TYPES: companion properties initialize in
         * declaration order, and AppSettings() reads that list as a default, so declaring DEFAULT
         * first would build it while the list is still null.
         */
        val DEFAULT = AppSettings()
    }

    /**
     * Returns a copy with the enabled levels normalized.
     */
    fun normalized(): AppSettings {
        // Only enabledLevels passes through normalizeEnabledLevels; every other field is copied
        // unchanged.
        return copy(enabledLevels = normalizeEnabledLevels(enabledLevels))
    }
}
