package com.alveno.wortkessel.ui.screens.grammar

import com.alveno.wortkessel.core.model.CEFRLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The route arguments that carry a group's level filter and the review's free limit to the cards. */
class GrammarRouteArgsTest {
    @Test
    fun levelsTravelOnlyWhenFilteredAndLimitsOnlyWhenPositive() {
        assertNull(levelsRouteParam(GRAMMAR_LEVELS))
        val param = levelsRouteParam(listOf(CEFRLevel.A1, CEFRLevel.B2))
        assertEquals("A1,B2", param)
        assertEquals(listOf(CEFRLevel.A1, CEFRLevel.B2), parseLevelsParam(param))
        assertNull(parseLevelsParam(null))

        assertEquals(2, parsePositiveLimit("2.7"))
        listOf(null, "0", "-3", "viele").forEach { assertNull(it, parsePositiveLimit(it)) }
    }
}
