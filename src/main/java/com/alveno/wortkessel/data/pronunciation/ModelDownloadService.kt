/*
 * Publishes each step of the download through state: DOWNLOADING, VERIFYING, INSTALLING, then
 * DONE, or FAILED on an error, or the empty default on cancel. ensureInstalled starts at most one
 * download at a time and lets later callers share it. The shared Deferred runs in the injected
 * scope, so it keeps going when a caller stops waiting. cancel stops that Deferred, and remove
 * also deletes both files and resets state.
 */
package com.alveno.wortkessel.data.pronunciation

import android.content.Context
import com.alveno.wortkessel.core.net.openDownloadStream
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Downloads the pronunciation model ([PronunciationModelAsset]) into filesDir: the file is fetched
 * to a partial file, checked for its exact size and SHA-256, then moved into place. A failed check
 * ends in [ModelDownloadPhase.FAILED] with no error text, so the screens show their own message.
 */
class ModelDownloadService(
    context: Context,
    private val scope: CoroutineScope,
) {
    private val appContext = context.applicationContext

    /**
     * Written only by runDownload and remove; outside code reads it through the read-only state.
     */
    private val _state = MutableStateFlow(ModelDownloadState())
    val state: StateFlow<ModelDownloadState> = _state.asStateFlow()

    /**
     * Only a checked file ends up here, because runDownload moves the partial file in only after
     * its size and hash match.
     */
    val installedModelFile: File
        get() = File(File(appContext.filesDir, MODEL_DIR), PronunciationModelAsset.FILE_NAME)

    /**
     * outputStream() truncates this file, so each new download starts from byte zero and never
     * resumes. It is deleted on every failure and every cancel.
     */
    private val partFile: File
        get() = File(appContext.cacheDir, PronunciationModelAsset.FILE_NAME + ".part")

    /**
     * Makes checking download and starting a new one a single step, so two callers racing through
     * ensureInstalled share one download instead of starting two.
     */
    private val downloadMutex = Mutex()

    /**
     * The current or last download; cancel reads it without taking the mutex.
     */
    @Volatile
    private var download: Deferred<Boolean>? = null

    /** Only a file of the model's exact size counts; it was checked before it was moved there. */
    fun isInstalled(): Boolean =
        installedModelFile.isFile && installedModelFile.length() == PronunciationModelAsset.SIZE_BYTES

    /**
     * Returns true once the model is installed, downloading it first when needed; a running
     * download is joined. False when the download fails or is cancelled.
     */
    suspend fun ensureInstalled(): Boolean {
        // Fast path without the mutex: an installed file needs no download.
        if (isInstalled()) return true
        val running = downloadMutex.withLock {
            // A still-active Deferred is joined. A completed or cancelled one is replaced by a new
            // async in scope, which is stored for later callers.
            download?.takeIf { it.isActive } ?: scope.async { runDownload() }.also { download = it }
        }
        return try {
            running.await()
        } catch (e: CancellationException) {
            // The caller's own cancellation goes on; a cancelled download only reports false.
            currentCoroutineContext().ensureActive()
            false
        }
    }

    /**
     * Cancels only the download; runDownload's CancellationException branch then deletes the
     * partial file and resets state.
     */
    fun cancel() {
        download?.cancel()
    }

    /**
     * Also deletes the installed model, so isInstalled turns false and the next ensureInstalled
     * downloads it again.
     */
    fun remove() {
        cancel()
        installedModelFile.delete()
        partFile.delete()
        _state.value = ModelDownloadState()
    }

    /**
     * The blocking reads, writes and hashing all run on the IO dispatcher.
     */
    private suspend fun runDownload(): Boolean = withContext(Dispatchers.IO) {
        val part = partFile
        try {
            _state.value = ModelDownloadState(busy = true, phase = ModelDownloadPhase.DOWNLOADING)
            openDownloadStream(PronunciationModelAsset.URL).use { input ->
                part.outputStream().use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    var downloaded = 0L
                    while (true) {
                        // Checked before each read, so cancel takes effect between buffers rather
                        // than only when the stream ends.
                        ensureActive()
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        downloaded += read
                        // Progress is the share of SIZE_BYTES received, capped at 1.0 if more
                        // arrives; 120,693,134 bytes gives about 0.5.
                        _state.value = _state.value.copy(
                            progress = (downloaded.toDouble() / PronunciationModelAsset.SIZE_BYTES).coerceAtMost(1.0),
                        )
                    }
                }
            }
            _state.value = ModelDownloadState(busy = true, phase = ModelDownloadPhase.VERIFYING, progress = 1.0)
            // Size is checked first, so a short or long file fails without being hashed. sha256
            // returns lowercase hex, so SHA256 must be lowercase too.
            if (part.length() != PronunciationModelAsset.SIZE_BYTES || sha256(part) != PronunciationModelAsset.SHA256) {
                // error throws IllegalStateException, which the generic catch below turns into
                // FAILED.
                error("pronunciation model failed its integrity check")
            }
            _state.value = ModelDownloadState(busy = true, phase = ModelDownloadPhase.INSTALLING, progress = 1.0)
            val target = installedModelFile
            target.parentFile?.mkdirs()
            // renameTo can fail, for instance when cacheDir and filesDir are on different file
            // systems; the copy then overwrites any older target.
            if (!part.renameTo(target)) {
                part.copyTo(target, overwrite = true)
                part.delete()
            }
            _state.value = ModelDownloadState(phase = ModelDownloadPhase.DONE, progress = 1.0)
            true
        } catch (e: CancellationException) {
            // The partial file is removed and state returns to the empty default. The rethrow
            // cancels the Deferred, and ensureInstalled then reports false.
            part.delete()
            _state.value = ModelDownloadState()
            throw e
        } catch (e: Exception) {
            // Network, disk and integrity errors all end here with FAILED and false instead of an
            // exception.
            part.delete()
            _state.value = ModelDownloadState(phase = ModelDownloadPhase.FAILED)
            false
        }
    }

    /**
     * Reads the file in buffer-sized pieces, so a file of this size never has to fit in memory.
     */
    private fun sha256(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        // Each byte becomes two lowercase hex digits, giving 64 characters.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    companion object {
        private const val MODEL_DIR = "pronunciation-model"
    }
}
