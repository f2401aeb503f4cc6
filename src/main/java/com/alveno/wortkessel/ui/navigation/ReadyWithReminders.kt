package com.alveno.wortkessel.ui.navigation

import com.alveno.wortkessel.core.model.ReminderSettings

/** Pairs whether the content is ready with the current reminder settings. */
internal suspend fun readyWithReminders(
    status: ContentStatus,
    settings: ReminderSettings,
): Pair<Boolean, ReminderSettings> =
    (status is ContentStatus.Ready) to settings
