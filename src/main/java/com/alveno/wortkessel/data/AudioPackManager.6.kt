package com.alveno.wortkessel.data

import android.content.Context
import com.alveno.wortkessel.core.model.AudioPackDownloadProgress
import com.alveno.wortkessel.core.model.AudioPackProgressPhase
import com.alveno.wortkessel.core.model.AudioPackProgressUnit
import com.alveno.wortkessel.core.model.AudioVoice
import com.alveno.wortkessel.core.storage.Prefs
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AudioPackManager(
    private val appContext: Context,
    private val prefs: Prefs,
) {

    suspend fun clearNeuralAudioPack() {
        startState(AudioPackInstallSource.USER)
        emitProgress(
            AudioPackDownloadProgress(
                receivedBytes = 0L,
                totalBytes = 0L,
                filesComplete = 0,
                phase = AudioPackProgressPhase.DELETE,
                unit = AudioPackProgressUnit.NONE,
            )
        )
        try {
            stabilizeAudioPackDirectories()
            withContext(Dispatchers.IO) {
                AudioClipFiles.root(appContext).deleteRecursively()
                AudioClipFiles.staging(appContext).deleteRecursively()
                AudioClipFiles.backup(appContext)
                    .deleteRecursively()

                deleteNeuralZipArchives()

                // Clear any remaining .ogg clips from the legacy flat cache directory.
                AudioClipFiles.legacyCacheDir(appContext)
                    .listFiles()
                    ?.filter {
                        it.isFile && it.name.endsWith(".ogg")
                    }
                    ?.forEach(File::delete)
            }
            // Both records are cleared only if the IO block finished without throwing. Otherwise
            // the install record stays as it was.
            prefs.writeAudioPackInstallMeta(null)
            prefs.writeAudioPackPendingInstall(null)
        } finally {
            // Runs on failure too, so the state started above is always finished once the try is
            // entered.
            finishState()
        }
    }

    suspend fun clearVoicePack(voiceId: AudioVoice) {
        startState(AudioPackInstallSource.USER)
        try {
            val manifest = loadAudioPackManifest()
            val voiceChunks = manifest?.chunks
                ?.filter { chunk -> chunk.matches(voiceId) }
                .orEmpty()
            // voiceId.value is always included, so this voice's directory is deleted even when the
            // manifest is null or no chunk matches.
            val voiceAliases: Set<String> = (voiceChunks.map { chunk -> chunk.voice.value } + voiceId.value).toSet()
            withContext(Dispatchers.IO) {
                // A missing root gives a null listing, which is treated as empty.
                AudioClipFiles.root(appContext).listFiles().orEmpty()
                    .filter(File::isDirectory)
                    .forEach { versionDir ->
                        voiceAliases.forEach { alias -> File(versionDir, alias).deleteRecursively() }
                    }

                // Also delete legacy cache files named '<alias>_...' for any of this voice's aliases.
                AudioClipFiles.legacyCacheDir(appContext).listFiles()
                    ?.filter { file -> voiceAliases.any { alias -> file.name.startsWith("${alias}_") } }
                    ?.forEach(File::delete)
            }
            // For chunked installs, drop this voice's chunks and the voice itself from the install record.
            val installMeta = prefs.readAudioPackInstallMeta()
            // Non-chunked installs keep their install record unchanged.
            if (installMeta?.chunked == true) {
                val voiceChunkIds = voiceChunks.map { chunk -> chunk.id }.toSet()
                val installedChunkIds = installMeta.installedChunks
                    .orEmpty()
                    .toSet()
                // Installed chunk ids absent from the manifest are dropped, and a null manifest
                // leaves no chunks with zero size and clips. For example, installed {a, b, c} with
                // voice chunk b leaves a and c, and sizeBytes becomes a's plus c's archive sizes.
                val remainingByIdentity = manifest?.chunks
                    .orEmpty()
                    .filter { chunk -> chunk.id in installedChunkIds && chunk.id !in voiceChunkIds }
                prefs.writeAudioPackInstallMeta(
                    installMeta.copy(
                        sizeBytes = remainingByIdentity.sumOf { chunk -> chunk.archive.sizeBytes },
                        totalClips = remainingByIdentity.sumOf { chunk -> chunk.totalClips },
                        installedChunks = remainingByIdentity.map { chunk -> chunk.id },
                        installedVoices = installMeta.installedVoices
                            .orEmpty()
                            .filter { installed -> installed != voiceId },
                    )
                )
            }
        } finally {
            finishState()
        }
    }

}
