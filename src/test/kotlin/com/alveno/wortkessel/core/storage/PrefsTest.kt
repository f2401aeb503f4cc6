/*
 * Checks three behaviours of Prefs: the settings round trip, the fallback to AppSettings.DEFAULT
 * for payloads it rejects, and moving a legacy audio manifest out of a preference key.
 */
package com.alveno.wortkessel.core.storage

import androidx.test.core.app.ApplicationProvider
import com.alveno.wortkessel.core.model.AppSettings
import com.alveno.wortkessel.core.model.AudioManifest
import com.alveno.wortkessel.core.model.CEFRLevel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefsTest {
    private val prefs = Prefs(ApplicationProvider.getApplicationContext())

    @Test
    fun settingsRoundTripNormalizesLevelsAndBadDataFallsBack() = runBlocking {
        prefs.writeAppSettings(AppSettings(wordsPerSession = 8, enabledLevels = listOf(CEFRLevel.B1, CEFRLevel.A1)))
        val read = prefs.readAppSettings()
        assertEquals(8, read.wordsPerSession)
        // Levels B1 and A1 come back sorted, with A2 filled in between them.
        assertEquals(listOf(CEFRLevel.A1, CEFRLevel.A2, CEFRLevel.B1), read.enabledLevels)
        // A payload at version 0 and a string that is not JSON both decode to the defaults.
        assertEquals(AppSettings.DEFAULT, prefs.decodeAppSettings("{\"version\":0}"))
        assertEquals(AppSettings.DEFAULT, prefs.decodeAppSettings("not json"))
    }

    @Test
    fun legacyAudioManifestMovesIntoItsFile() = runBlocking {
        // Reading a manifest stored under the legacy key returns it and removes the key. After
        // that, reads and writes go through the manifest file, as the version 8 round trip shows.
        prefs.putString("audio_manifest_v1", """{"version":"7","totalClips":3}""")
        assertEquals("7", prefs.readAudioManifest()?.version)
        assertEquals(null, prefs.getString("audio_manifest_v1"))
        prefs.writeAudioManifest(AudioManifest(version = "8"))
        assertEquals("8", prefs.readAudioManifest()?.version)
    }

}
