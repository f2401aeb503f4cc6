package com.alveno.wortkessel.ui.navigation

/** Returns the content-ready flag unchanged. */
internal suspend fun watchDueReviewScheduleEnabled(enabled: Boolean): Boolean = enabled
