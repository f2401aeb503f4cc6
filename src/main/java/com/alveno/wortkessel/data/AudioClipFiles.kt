/*
 * Builds the file paths for audio clips on the device, keyed by voice, word id, clip type and an
 * optional pronunciation. Persistent clips sit under a root in filesDir, nested as
 * level/voice/name, where the level comes from the word id. An older flat layout in cacheDir is
 * still read. resolveExistingClipFile tries the persistent path first and only then the legacy
 * one. The backup and staging directories sit next to the root in filesDir.
 */
package com.alveno.wortkessel.data

import android.content.Context
import com.alveno.wortkessel.core.model.AudioVoice
import com.alveno.wortkessel.core.model.ClipType
import java.io.File

internal object AudioClipFiles {
    const val ROOT_DIR = "audio-clips-v2"
    const val BACKUP_DIR = "audio-clips-v2-backup"
    const val STAGING_DIR = "audio-clips-v2-installing"
    const val LEGACY_CACHE_DIR = "audio-clips"
    const val PACK_MANIFEST_FILE = "manifest.json"
    /**
     * Matches names that start with "neural-" and end with ".zip", such as "neural-x.zip".
     */
    val NEURAL_ZIP_REGEX = Regex("^neural-.+\\.zip$")

    fun persistentClipFile(
        context: Context,
        voice: AudioVoice,
        wordId: String,
        clipType: ClipType,
        pronunciation: String? = null,
    ): File =
        File(
            root(context),
            "${levelForWord(wordId)}/${voice.value}/${clipFileName(wordId, clipType, pronunciation)}",
        )

    fun root(context: Context): File =
        File(context.filesDir, ROOT_DIR)

    fun backup(context: Context): File =
        File(context.filesDir, BACKUP_DIR)

    fun staging(context: Context): File =
        File(context.filesDir, STAGING_DIR)

    fun legacyCacheDir(context: Context): File =
        File(context.cacheDir, LEGACY_CACHE_DIR)

    fun legacyClipFile(
        context: Context,
        voice: AudioVoice,
        wordId: String,
        clipType: ClipType,
    ): File =
        File(
            legacyCacheDir(context),
            "${voice.value}_${wordId}_${clipType.value}.ogg",
        )

    // Falls back to the legacy cache only for clips without a pronunciation suffix.
    fun resolveExistingClipFile(
        context: Context,
        voice: AudioVoice,
        wordId: String,
        clipType: ClipType,
        pronunciation: String? = null,
    ): File? =
        persistentClipFile(context, voice, wordId, clipType, pronunciation).takeIf { it.isFile }
            ?: if (pronunciation.isNullOrEmpty()) {
                legacyClipFile(context, voice, wordId, clipType).takeIf { it.isFile }
            } else {
                null
            }

    /**
     * Scans only the top level of cacheDir and keeps regular files. A null result from listFiles
     * becomes an empty list.
     */
    fun neuralZipArchives(context: Context): List<File> =
        context.cacheDir.listFiles()
            ?.filter { file -> file.isFile && NEURAL_ZIP_REGEX.matches(file.name) }
            .orEmpty()

    fun clipFileName(
        wordId: String,
        clipType: ClipType,
        pronunciation: String? = null,
    ): String {
        val base = "${wordId}_${clipType.value}"
        // A null or empty pronunciation adds no suffix. For example, "haus-a1" with pronunciation
        // "b" gives "haus-a1_<type>_b.ogg".
        val suffix = pronunciation?.takeIf(String::isNotEmpty)?.let { "_$it" }.orEmpty()
        return "$base$suffix.ogg"
    }

    /**
     * Takes the text after the last hyphen, so "haus-a1" gives "a1". An id without a hyphen is
     * returned whole.
     */
    fun levelForWord(wordId: String): String =
        wordId.split("-").last()
}
