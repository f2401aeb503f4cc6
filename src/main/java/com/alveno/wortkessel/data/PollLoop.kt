package com.alveno.wortkessel.data

import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref.BooleanRef

/** The background polling loop: polls the server every 30s while enabled, until the job is cancelled. */
internal suspend inline fun SyncManager.pollLoop(pollingEnabled: Boolean, first: BooleanRef) {
    if (!pollingEnabled) {
        first.element = false
        return
    }
    // On the first run the immediate poll is skipped; clearing the flag makes every later call
    // poll straight away.
    if (!first.element) pollForChanges()
    first.element = false
    delay(30000L)
    while (true) {
        pollForChanges()
        delay(30000L)
    }
}
