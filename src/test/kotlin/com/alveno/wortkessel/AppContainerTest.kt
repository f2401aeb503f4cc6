/*
 * Checks that refreshAccountCapabilities hands back the capabilities already stored in
 * accessRepository when the API base points at a server that no longer answers, and that the
 * stored value is left as it was.
 */
package com.alveno.wortkessel

import androidx.test.core.app.ApplicationProvider
import com.alveno.wortkessel.core.model.AccountCapabilities
import com.alveno.wortkessel.server.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppContainerTest {
    // job 70: with the server down, the capabilities fall back to the cached value
    @Test
    fun capabilitiesFallBackToTheCachedValueWhenTheServerIsDown() = runBlocking {
        // Port 0 lets the server take a free port so baseUrl is real; stopping it before the
        // container is fetched leaves an address where requests fail.
        val server = StandInServer(0).apply { start() }
        System.setProperty("wortkessel.apiBase", server.baseUrl)
        server.stop()
        val container = ApplicationProvider.getApplicationContext<WortkesselApp>().container
        val cached = AccountCapabilities(sync = false, offlineAudioPacks = false)
        container.accessRepository.setCapabilities(cached)
        assertEquals(cached, container.refreshAccountCapabilities())
        assertEquals(cached, container.accessRepository.capabilities.value)
    }
}
