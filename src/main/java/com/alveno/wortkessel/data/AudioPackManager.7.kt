package com.alveno.wortkessel.data

import android.content.Context
import com.alveno.wortkessel.core.model.AudioPackRemoteManifest
import com.alveno.wortkessel.core.model.NeuralAudioPackStatus
import com.alveno.wortkessel.core.net.ApiClient
import com.alveno.wortkessel.core.net.Endpoints
import com.alveno.wortkessel.core.storage.Prefs
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AudioPackManager @Inject constructor(
    @ApplicationContext context: Context,
    private val appScope: AppCoroutineScope,
    private val api: ApiClient,
    private val prefs: Prefs,
    private val gate: NeuralAudioGate,
) {
    private val installState = MutableStateFlow(NeuralAudioPackStatus.IDLE)
    private val packManifestMutex = Mutex()
    private var packManifestCache: AudioPackRemoteManifest? = null

    /** Starts a user-triggered install and waits for its resulting status. */
    suspend fun downloadNeuralAudioPack(force: Boolean, voice: String?): AudioPackInstallResult {
        val status = startInstall(AudioPackInstallSource.USER) { runInstall(force, voice) }.await()
        return AudioPackInstallResult(status, 0)
    }

    fun getInstallState(): StateFlow<NeuralAudioPackStatus> = installState

    /** Stabilizes the pack directories, then computes the current status. */
    suspend fun getNeuralAudioPackStatus(): NeuralAudioPackStatus {
        stabilizeAudioPackDirectories()
        return computeStatus()
    }

    /**
     * Returns the cached manifest, loading it from prefs if needed, and refreshes it
     * from the server when offline audio packs are enabled.
     */
    suspend fun loadAudioPackManifest(): AudioPackRemoteManifest? {
        // The lock keeps concurrent callers from racing on the cache; the network request runs
        // while it is held, so later callers wait for it.
        packManifestMutex.withLock {
            if (packManifestCache == null) {
                // A failed prefs read leaves the cache null instead of throwing.
                packManifestCache = runCatching { prefs.readAudioPackManifest() }.getOrNull()
            }
            if (gate.getOfflineAudioPacksEnabled()) {
                try {
                    val manifest = api.request(
                        Endpoints.audioPackManifest,
                        null,
                        AudioPackRemoteManifest.serializer(),
                        null,
                        null,
                    )
                    packManifestCache = manifest
                    // A failed prefs write is ignored; the in-memory cache already holds the fresh
                    // manifest.
                    runCatching { prefs.writeAudioPackManifest(manifest) }
                } catch (e: CancellationException) {
                    throw e
                } catch (_: Exception) {
                    // Manifest refresh fail is non-fatal
                }
            }
            // Returns the stored manifest when the gate is off or refresh fails, and null if none
            // exists.
            return packManifestCache
        }
    }

    companion object
}
