/*
 * Maps each Article to a fixed pair of colors and lets pick choose one of the pair by
 * usesDarkColors.
 */
package com.alveno.wortkessel.ui.theme

import com.alveno.wortkessel.core.model.Article
import androidx.compose.ui.graphics.Color

object ArticleColors {
    /**
     * The when has no else branch, so adding an Article value stops this from compiling until that
     * value gets its own pair.
     */
    fun color(article: Article, usesDarkColors: Boolean): Color =
        when (article) {
            Article.DER ->
                pick(usesDarkColors, Color(0xFF2563C9), Color(0xFF9BC0FF))
            Article.DIE ->
                pick(usesDarkColors, Color(0xFFC9366B), Color(0xFFFFADC9))
            Article.DAS ->
                pick(usesDarkColors, Color(0xFF5E8510), Color(0xFFC9EE6B))
            Article.DER_DIE ->
                pick(usesDarkColors, Color(0xFF7A4BD0), Color(0xFFC9B0FF))
        }
}
