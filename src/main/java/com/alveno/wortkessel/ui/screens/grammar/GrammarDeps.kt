package com.alveno.wortkessel.ui.screens.grammar

import com.alveno.wortkessel.data.AnalyticsManager
import com.alveno.wortkessel.data.AudioManager
import com.alveno.wortkessel.data.FreeAccessGates
import com.alveno.wortkessel.data.ProgressRepository
import com.alveno.wortkessel.data.ReportsRepository
import com.alveno.wortkessel.data.ReviewRepository
import com.alveno.wortkessel.data.SettingsRepository
import com.alveno.wortkessel.data.SpeakingLock
import com.alveno.wortkessel.data.WordRepository

// The app services the grammar screens use, gathered once by rememberGrammarDeps.
class GrammarDeps(
    val words: WordRepository,
    val review: ReviewRepository,
    val settings: SettingsRepository,
    val progress: ProgressRepository,
    val audio: AudioManager,
    val speakingLock: SpeakingLock,
    val gates: FreeAccessGates,
    val reports: ReportsRepository,
    val analytics: AnalyticsManager,
)
