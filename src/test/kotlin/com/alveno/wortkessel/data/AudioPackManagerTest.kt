/*
 * Drives AudioPackManager against an AudioTestBackend that answers the audio manifest, pack
 * manifest and download-URL endpoints, and serves archive bytes from its loopback server. The
 * mutable pack field pairs the remote manifest with its zip bytes, and the backend lambda reads it
 * on every call, so reassigning it changes what the next pack-manifest request returns.
 * AudioManager is built with a gate that enables neural audio and offline packs, and with no-op
 * analytics and prefetch sources. The tests check the extracted clip file, the install metadata
 * and the pending-install draft in Prefs after a fresh install, a rejected upgrade and a resumed
 * extraction.
 */
package com.alveno.wortkessel.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.alveno.wortkessel.core.model.AccessFeature
import com.alveno.wortkessel.core.model.AudioManifest
import com.alveno.wortkessel.core.model.AudioPackArchive
import com.alveno.wortkessel.core.model.AudioPackInstallDraft
import com.alveno.wortkessel.core.model.AudioPackInstallPhase
import com.alveno.wortkessel.core.model.AudioPackRemoteManifest
import com.alveno.wortkessel.core.model.AudioPackSource
import com.alveno.wortkessel.core.model.AudioVoice
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.net.Endpoints
import com.alveno.wortkessel.core.storage.Prefs
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// job 64: an offline audio pack downloads, is checked and installed; a broken one is rejected
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioPackManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = Prefs(app)
    /**
     * Declared as var so the test can swap in version p2 later; the first request returns p1,
     * whose archive holds two clips.
     */
    private var pack = remotePack("p1", zip("m1", "haus-a1", "buch-a1"))
    private val backend = AudioTestBackend { endpoint, body ->
        when (endpoint) {
            Endpoints.audioManifest -> AudioManifest("m1")
            Endpoints.audioPackManifest -> pack.first
            // The URL is built from the "file" entry of the request body, so a body naming
            // neural-p1.zip resolves to baseUrl/packs/neural-p1.zip, which is the key the test
            // puts into backend.files; an unregistered path gets a 404 from the server.
            Endpoints.audioPackDownloadUrl -> AudioDownloadUrlResponse("$baseUrl/packs/${(body as Map<*, *>)["file"]}")
            else -> error("unexpected ${endpoint.path}")
        }
    }
    /**
     * Both flags are on, so neither neural audio nor pack downloads are refused here;
     * showLockedFeature does nothing.
     */
    private val gate = object : NeuralAudioGate {
        override val neuralAudioEnabled = true
        override val offlineAudioPacksEnabled = true
        override fun showLockedFeature(feature: AccessFeature) = Unit
    }
    private val audio = AudioManager(
        app, backend, prefs, SpeakingLock(), gate,
        object : AudioAnalytics {
            override fun trackAudioPlayed(wordId: String, clipType: String, voice: String) = Unit
        },
        object : AudioPrefetchSource {
            override suspend fun getDictionaryWordIds(): List<String> = emptyList()
            override suspend fun getRipeDueWordIds(): List<String> = emptyList()
            override suspend fun getWordById(wordId: String): Word? = null
        },
    )
    private val manager = AudioPackManager(app, backend, prefs, audio, gate)
    /**
     * This path matches the a1/man/haus-a1_word.ogg entry the zip helper writes, resolved under
     * the clip root, so its presence shows the archive was extracted into place.
     */
    private val clip = File(AudioClipFiles.root(app), "a1/man/haus-a1_word.ogg")

    /**
     * Releases the loopback server's port after each test.
     */
    @After
    fun stop() = backend.stop()

    @Test
    fun packDownloadsValidatesAndInstallsAndBrokenArchiveIsRejected() = runBlocking {
        // The archive has to be registered before the download, under the same path that
        // remotePack puts in the manifest's archive entry.
        backend.files["/packs/neural-p1.zip"] = pack.second
        val result = manager.downloadNeuralAudioPack(false, AudioVoice.MAN)
        assertTrue(result.status.isDownloaded && result.status.isCurrentVersion)
        assertTrue(clip.isFile)
        assertEquals("p1", prefs.readAudioPackInstallMeta()?.version)
        // A null draft shows the finished install cleared its resumable state.
        assertNull(prefs.readAudioPackPendingInstall())

        // Version p2 claims three clips but its archive holds two: the install fails and p1 stays.
        pack = remotePack("p2", zip("m1", "haus-a1", "buch-a1"), totalClips = 3)
        backend.files["/packs/neural-p2.zip"] = pack.second
        assertTrue(runCatching { manager.downloadNeuralAudioPack(true, AudioVoice.MAN) }.isFailure)
        assertTrue(clip.isFile)
        assertEquals("p1", prefs.readAudioPackInstallMeta()?.version)
        // busy is false even after the failed install, so the state is reset on the error path as
        // well.
        assertFalse(manager.installState.value.busy)
    }

    @Test
    fun pendingInstallResumesFromTheCachedArchive() = runBlocking {
        // The archive is written to cacheDir under the name the draft refers to, so the resume can
        // find it locally.
        val archive = File(app.cacheDir, "neural-p1.zip").apply { writeBytes(pack.second) }
        // The draft is left at the EXTRACT phase with two clips and manifest m1; the test later
        // checks that no file was fetched from the server.
        prefs.writeAudioPackPendingInstall(
            AudioPackInstallDraft("p1", archive.name, archive.length(), "", 2, "m1", "ogg", AudioPackInstallPhase.EXTRACT, 0),
        )
        // A true result only says the resume began; the work finishes in the background, which is
        // why the loop below polls.
        assertTrue(manager.resumePendingNeuralAudioPackInstall())
        // The 10-second deadline bounds the poll, so a stuck install fails the asserts below
        // instead of hanging the test.
        val deadline = System.currentTimeMillis() + 10_000
        // The cached archive is deleted last, after the pack is in place.
        while (archive.exists() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertNull(prefs.readAudioPackPendingInstall())
        assertTrue(clip.isFile)
        assertEquals("p1", prefs.readAudioPackInstallMeta()?.version)
        // Nothing was downloaded for the resume.
        assertTrue(backend.fileHits.isEmpty())
    }

    /**
     * Both the archive size and the source size are the zip's length, and totalClips defaults to 2
     * to match the two word ids that the tests pass in.
     */
    private fun remotePack(version: String, zip: ByteArray, totalClips: Int = 2) = AudioPackRemoteManifest(
        version = version,
        generatedAt = "2026-01-01T00:00:00Z",
        archive = AudioPackArchive("neural-$version.zip", "/packs/neural-$version.zip", zip.size.toLong(), ""),
        source = AudioPackSource("m1", "manifest.json", "ogg", totalClips, zip.size.toLong()),
    ) to zip

    /** A pack archive: manifest.json at the root and one word clip per id under a1/man/. */
    private fun zip(manifestVersion: String, vararg wordIds: String): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("manifest.json"))
            // The inner manifest counts the ids it was given, so in the p2 case the mismatch lies
            // only in the remote manifest's totalClips.
            zip.write("""{"version":"$manifestVersion","format":"ogg","totalClips":${wordIds.size}}""".toByteArray())
            for (id in wordIds) {
                zip.putNextEntry(ZipEntry("a1/man/${id}_word.ogg"))
                // The clip content is not checked; only the file's existence is.
                zip.write(byteArrayOf(1, 2, 3))
            }
        }
        // This is read after use has closed the ZipOutputStream, because closing writes the
        // central directory; bytes taken earlier would not form a complete archive.
        return out.toByteArray()
    }
}
