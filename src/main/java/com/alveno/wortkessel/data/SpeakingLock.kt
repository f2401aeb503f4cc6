package com.alveno.wortkessel.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Speaking lock: a flag that is set while audio plays and is lifted
 * automatically [AUTO_RELEASE_MS] after it was set or last refreshed (see
 * [refreshSpeakingTimer]), in case no explicit [setSpeaking] (false) arrives.
 *
 * Without an injected [CoroutineScope] the lock uses its own scope on the
 * main dispatcher. State changes are guarded by the instance monitor.
 */
class SpeakingLock(scope: CoroutineScope? = null) {
    private val scope = scope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val _speaking = MutableStateFlow(false)
    val speaking: StateFlow<Boolean> = _speaking.asStateFlow()

    @get:JvmName("getIsSpeaking")
    val isSpeaking: Boolean get() = _speaking.value

    private var releaseJob: Job? = null

    fun setSpeaking(speaking: Boolean) {
        synchronized(this) {
            // Cancel first so at most one auto-release timer is active.
            releaseJob?.cancel()
            releaseJob = null

            if (speaking) {
                releaseJob = scheduleAutoRelease()
            }

            // Set inside the lock after scheduling so flag and timer change together.
            _speaking.value = speaking
        }
    }

    fun refreshSpeakingTimer() {
        synchronized(this) {
            // A refresh never starts the lock; it only extends an active one.
            if (!_speaking.value) return

            releaseJob?.cancel()
            releaseJob = scheduleAutoRelease()
        }
    }

    /**
     * Self-cancelling auto-release: each firing job clears its own
     * [releaseJob] reference. The reference check ensures a timer that was
     * cancelled but happened to run anyway (cancellation arrived after its
     * delay already elapsed) can't clear a *newer* timer's state.
     */
    private fun scheduleAutoRelease(): Job {
        // lateinit lets the coroutine compare against its own Job.
        lateinit var job: Job
        job = scope.launch {
            delay(AUTO_RELEASE_MS)
            synchronized(this@SpeakingLock) {
                // A stale timer whose job was replaced leaves the newer state untouched.
                if (releaseJob !== job) return@launch

                releaseJob = null
                _speaking.value = false
            }
        }

        return job
    }

    companion object {
        const val AUTO_RELEASE_MS = 8000L
    }
}
