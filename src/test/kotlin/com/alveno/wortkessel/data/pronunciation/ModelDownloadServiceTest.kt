/*
 * Runs the pronunciation model download against a local HTTP server. The server answers every
 * request under /audio-packs/models/ with 4096 bytes that aren't the model. The test checks that
 * the service reports failure, requests the file once, installs nothing and leaves no partial
 * download behind.
 */
package com.alveno.wortkessel.data.pronunciation

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// job 53: the model download runs against the server and a file that isn't the model is refused
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModelDownloadServiceTest {
    @Test
    fun downloadThatFailsTheIntegrityCheckEndsFailedAndInstallsNothing() = runBlocking {
        val requested = mutableListOf<String>()
        // Port 0 lets the system pick a free port, which is read back below for the API base.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/audio-packs/models/") { exchange ->
                requested += exchange.requestURI.path
                val body = ByteArray(4096) { it.toByte() }
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.write(body)
                exchange.close()
            }
            start()
        }
        // The property is set before the service is built, so the download goes to this server. It
        // is cleared in finally so later tests are not pointed at a stopped server.
        System.setProperty("wortkessel.apiBase", "http://127.0.0.1:${server.address.port}")
        try {
            val app = ApplicationProvider.getApplicationContext<Application>()
            val service = ModelDownloadService(app, CoroutineScope(Dispatchers.Default))
            assertFalse(service.ensureInstalled())
            assertEquals(listOf("/audio-packs/models/GermanPhonemeCTC-v1.onnx"), requested)
            assertEquals(ModelDownloadState(phase = ModelDownloadPhase.FAILED), service.state.value)
            assertFalse(service.isInstalled() || service.installedModelFile.exists())
            // A refused download must not leave its .part file in the cache directory.
            assertEquals(emptyList<String>(), app.cacheDir.list()!!.filter { it.endsWith(".part") })
        } finally {
            System.clearProperty("wortkessel.apiBase")
            server.stop(0)
        }
    }
}
