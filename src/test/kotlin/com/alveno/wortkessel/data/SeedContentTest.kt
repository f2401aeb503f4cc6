package com.alveno.wortkessel.data

import androidx.test.core.app.ApplicationProvider
import com.alveno.wortkessel.WortkesselApp
import com.alveno.wortkessel.data.EnsureContentResult.OkReason
import com.alveno.wortkessel.server.StandInServer
import com.alveno.wortkessel.testing.prepareApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bundled seed (`src/build/seed-content.py`) as the app's content sync meets the stand-in's revisions. */
@RunWith(RobolectricTestRunner::class)
class SeedContentTest {
    private val server = StandInServer().start()

    @After fun stop() = server.stop()

    @Test
    fun theSeedIsTheServersFirstRevisionUntilANewerOneReplacesIt() = runBlocking {
        // job 59
        val app = ApplicationProvider.getApplicationContext<WortkesselApp>().also { prepareApp(it, server.baseUrl) }
        val sync = app.container.contentSyncRepository
        // Seed and server agree on revision 1: its base and packs are not downloaded again.
        assertEquals(EnsureContentResult.Ok(OkReason.SEEDED_BUNDLED), sync.ensureContent(forceNetwork = true))
        server.publishNextContentRevision()
        assertEquals(EnsureContentResult.Ok(OkReason.SYNCED_UPDATED, 62), sync.ensureContent(forceNetwork = true))
    }
}
