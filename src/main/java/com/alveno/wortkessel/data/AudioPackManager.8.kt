package com.alveno.wortkessel.data

import android.content.Context
import android.util.Log
import com.alveno.wortkessel.core.net.ApiClient
import com.alveno.wortkessel.core.storage.Prefs
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import lb.t_2

class AudioPackManager(
    private val appContext: Context,
    private val client: ApiClient,
    private val prefs: Prefs,
    private val audio: AudioManager,
    private val gate: NeuralAudioGate,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
    private val tracker: t_2 = t_2(),
    private val clock: () -> Long = { System.currentTimeMillis() }
) {
    suspend fun resumePendingNeuralAudioPackInstall(): Boolean {
        val draft = prefs.readAudioPackPendingInstall() ?: return false
        val meta = prefs.readAudioPackInstallMeta()
        val root = AudioClipFiles.root(appContext)
        // The installed version already matches the pending one and the live pack exists, so the
        // install had finished and only the stale pending record is cleared.
        if (meta?.version == draft.version && root.exists()) {
            prefs.writeAudioPackPendingInstall(null)
            return false
        }
        val cacheFile = File(appContext.cacheDir, draft.archiveFile)
        // A cached archive counts only when its length equals the recorded size exactly, so a
        // partly downloaded file is not treated as ready.
        val archiveReady = cacheFile.isFile && cacheFile.length() == draft.archiveSizeBytes
        val extractReady = dirNonEmpty(AudioClipFiles.staging(appContext))
        if (!archiveReady && !extractReady) {
            // Nothing usable is left to resume from: drop the partial leftovers.
            withContext(Dispatchers.IO) {
                cacheFile.delete()
                AudioClipFiles.staging(appContext).deleteRecursively()
            }
            prefs.writeAudioPackPendingInstall(null)
            // Runs after staging is removed so a backup left by an interrupted swap can be
            // restored as the live pack.
            stabilizeAudioPackDirectories()
            return false
        }
        startInstall(AudioPackInstallSource.RECOVERY) {
            try {
                continuePendingInstall(draft)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w(TAG, "audio pack recovery failed", e)
            }
            computeStatus()
        }
        // True means recovery was handed to startInstall, not that it finished.
        return true
    }

    // Restores the backup when no install is staged and the live pack is missing;
    // otherwise a leftover backup is removed.
    suspend fun stabilizeAudioPackDirectories() = withContext(Dispatchers.IO) {
        val root = AudioClipFiles.root(appContext)
        val staging = AudioClipFiles.staging(appContext)
        val backup = AudioClipFiles.backup(appContext)
        if (backup.exists()) {
            // While staging exists, the backup is left untouched.
            when {
                !staging.exists() && !root.exists() -> backup.renameTo(root)
                !staging.exists() -> backup.deleteRecursively()
            }
        }
    }

    companion object {
        private const val TAG = "AudioPackManager"
    }
}
