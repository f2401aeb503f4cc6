/*
 * Checks Pluralizer's Russian-style choice among one, few and many: 1 and 21 take one; 2, 22 and
 * -3 take few; 0, 5, 11, 14 and 111 take many.
 */
package com.alveno.wortkessel.core.engine

import org.junit.Assert.assertEquals
import org.junit.Test

class PluralizerTest {
    @Test
    fun russianRuleAndTheOneOtherRule() {
        fun ru(n: Int) = Pluralizer.plural(n, "one", "few", "many")
        assertEquals(listOf("one", "few", "many", "many", "many", "one", "many", "few", "many"),
            listOf(1, 2, 5, 11, 14, 21, 111, 22, 0).map(::ru))
        assertEquals("few", ru(-3))
        // equal few and many: only ±1 takes the one form
        assertEquals(listOf("one", "other", "other"), listOf(1, 21, 0).map { Pluralizer.plural(it, "one", "other", "other") })
    }
}
