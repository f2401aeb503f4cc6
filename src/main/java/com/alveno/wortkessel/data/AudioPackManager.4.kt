package com.alveno.wortkessel.data

import android.content.Context
import com.alveno.wortkessel.core.model.AudioPackInstallDraft
import com.alveno.wortkessel.core.model.AudioPackInstallPhase
import com.alveno.wortkessel.core.model.AudioPackRemoteManifest
import com.alveno.wortkessel.core.storage.Prefs
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AudioPackManager(
    context: Context,
    private val prefs: Prefs,
    private val now: () -> Long,
) {
    private val appContext = context.applicationContext

    private suspend fun installFullPack(
        manifest: AudioPackRemoteManifest,
        preserveCurrentOnFailure: Boolean,
    ) {
        val archive = manifest.archive ?: error("audio pack archive missing")
        val installed = prefs.readAudioPackInstallMeta()
        val pending = prefs.readAudioPackPendingInstall()
        val paths = AudioClipFiles
        val root = paths.root(appContext)

        // A reinstall that must preserve the current pack never short-circuits, even when the
        // installed version already matches.
        val alreadyCurrent =
            !preserveCurrentOnFailure &&
                installed?.version == manifest.version &&
                root.exists()
        if (alreadyCurrent) {
            prefs.writeAudioPackPendingInstall(null)
            return
        }

        // Resume an interrupted install of the same version if its staging or archive is still usable.
        if (!preserveCurrentOnFailure && pending != null && pending.version == manifest.version) {
            val archiveFile = archiveCacheFile(pending.archiveFile)
            val archiveValid =
                archiveFile.isFile &&
                    archiveFile.length() == pending.archiveSizeBytes
            // Resume if the staging directory has content or the cached archive has the expected
            // byte size; otherwise start over.
            if (dirNonEmpty(paths.staging(appContext)) || archiveValid) {
                continuePendingInstall(pending)
                return
            }
        }

        // The pending draft is cleared before files are deleted, so an interruption during cleanup
        // never resumes from half-deleted files.
        prefs.writeAudioPackPendingInstall(null)
        withContext(Dispatchers.IO) {
            paths.staging(appContext).deleteRecursively()
            paths.backup(appContext).deleteRecursively()
            deleteNeuralZipArchives()
        }

        val draft =
            AudioPackInstallDraft(
                version = manifest.version,
                archiveFile = archive.file,
                archiveSizeBytes = archive.sizeBytes,
                archiveSha256 = archive.sha256,
                sourceTotalClips = manifest.source.totalClips,
                sourceManifestVersion = manifest.source.manifestVersion,
                sourceFormat = manifest.source.format,
                phase = AudioPackInstallPhase.DOWNLOAD,
                createdAtMillis = now(),
            )
        // Persisted before downloading so an interrupted download can be resumed on the next call.
        prefs.writeAudioPackPendingInstall(draft)

        val archiveFile = archiveCacheFile(archive.file)
        try {
            val downloadUrl = requestPackDownloadUrl(archive.file)
            downloadArchiveWithProgress(downloadUrl, archiveFile, archive.sizeBytes) { bytes ->
                emitDownloadProgress(bytes, archive.sizeBytes)
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            discardPendingInstall(archiveFile)
            throw error
        }
        extractFullPack(draft, archiveFile)
        finalizeFullPack(draft, archiveFile)
    }

    private fun archiveCacheFile(name: String): File {
        val base = appContext.cacheDir.canonicalFile
        val target = File(base, name).canonicalFile
        // Canonical paths reject names that resolve outside the cache directory, such as "../x",
        // or to the directory itself.
        require(target != base && target.toPath().startsWith(base.toPath())) {
            "audio pack archive path outside cache directory"
        }
        return File(appContext.cacheDir, name)
    }

}
