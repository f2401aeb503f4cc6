/*
 * Reads the phoneme targets shipped with the app through PhonemeTargetStore. It checks one word's
 * text, symbols, ids and letter spans, and checks that an unknown word yields an empty list.
 */
package com.alveno.wortkessel.data.pronunciation

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// job 65: the shipped phoneme targets are read with their ids, symbols and letter spans
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhonemeTargetStoreTest {
    @Test
    fun shippedTargetsAreReadPerWord() {
        val store = PhonemeTargetStore(ApplicationProvider.getApplicationContext())
        assertEquals("5e4088f4248477e4", store.vocabHash)
        val tisch = store.targets("tisch-a1").single()
        assertEquals(listOf("Tisch", "t ɪ ʃ", "45 11 34"), listOf(tisch.text, tisch.symbols.joinToString(" "), tisch.phonemeIds.joinToString(" ")))
        // There is one span per phoneme of t ɪ ʃ; the last starts at letter index 2, where "sch"
        // begins.
        assertEquals(listOf(GraphemeSpan(0, 1), GraphemeSpan(1, 1), GraphemeSpan(2, 3)), tisch.graphemeSpans)
        assertEquals(0, tisch.baselineGop.size)
        // An unknown key gives an empty list, not an error.
        assertEquals(emptyList<PhonemeTarget>(), store.targets("nicht-da-a1"))
    }
}
