/*
 * Checks that pick returns its third argument when the dark flag is true and its second when
 * false. It also checks that ArticleColors and CardColors return their light or dark values by
 * that same rule.
 */
package com.alveno.wortkessel.ui.theme

import androidx.compose.ui.graphics.Color
import com.alveno.wortkessel.core.model.Article
import org.junit.Assert.assertEquals
import org.junit.Test

class ColorPickTest {
    @Test
    fun darkPicksTheDarkValueAndLightTheLightOne() {
        assertEquals(Color.Red, pick(false, Color.Red, Color.Blue))
        assertEquals(Color.Blue, pick(true, Color.Red, Color.Blue))

        // the palettes built on it: light value first, dark value second
        assertEquals(Color(0xFF2563C9), ArticleColors.color(Article.DER, false))
        assertEquals(Color(0xFF9BC0FF), ArticleColors.color(Article.DER, true))
        val ripe = CardColors.ripe
        assertEquals(ripe.darkBg, ripe.bg(true))
        assertEquals(ripe.icon, ripe.icon(false))
    }
}
