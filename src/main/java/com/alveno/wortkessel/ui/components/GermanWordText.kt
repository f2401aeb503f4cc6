/*
 * Renders a German word in bold. When the word has an article, the article is placed in front in a
 * colour from ArticleColors that depends on whether the theme is dark. The font family comes from
 * the theme brand and is chosen by the resolved font size. getArticleColor performs the same
 * article colour lookup outside composition.
 */
package com.alveno.wortkessel.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import com.alveno.wortkessel.core.model.Article
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.theme.ArticleColors
import com.alveno.wortkessel.ui.theme.WortkesselTheme

@Composable
fun GermanWordText(
    word: Word,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    fontSize: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
) {
    val wortkesselColors = WortkesselTheme.colors
    // An explicit fontSize wins; otherwise the style's own size is used, which may itself be
    // Unspecified.
    val resolvedFontSize = if (fontSize == TextUnit.Unspecified) style.fontSize else fontSize
    // If neither source gives a size, 16 is passed to the family lookup, so an unspecified
    // fontSize and style size yield family(16f).
    val suggestedFamily =
        WortkesselTheme.brand.family(if (resolvedFontSize != TextUnit.Unspecified) resolvedFontSize.value else 16f)

    // The article, if any, is prefixed in its own colour.
    val article = word.article
    val text =
        if (article == null) {
            AnnotatedString(word.german)
        } else {
            buildAnnotatedString {
                withStyle(SpanStyle(color = ArticleColors.color(article, wortkesselColors.isDark))) {
                    append(article.value)
                }
                // The space is appended outside withStyle, so only the article text carries the
                // colour span.
                append(' ')
                append(word.german)
            }
        }

    // Bold weight, the brand family and a tight negative letter spacing override those fields of
    // the passed style, while its other attributes are kept.
    Text(
        text = text,
        modifier = modifier,
        style = style.copy(
            fontSize = resolvedFontSize,
            fontWeight = FontWeight.Bold,
            fontFamily = suggestedFamily,
            letterSpacing = (-0.025).em,
        ),
        overflow = overflow,
        maxLines = maxLines,
    )
}

/**
 * Returns null for a null article; otherwise it returns the colour GermanWordText gives the
 * article span.
 */
fun getArticleColor(article: Article?, isDark: Boolean): Color? {
    return article?.let { ArticleColors.color(it, isDark) }
}
