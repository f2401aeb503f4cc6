package com.alveno.wortkessel.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.em
import com.alveno.wortkessel.ui.theme.Palette
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.pick

/**
 * The big translation line — Nunito 900, tight tracking, centred.
 */
@Composable
fun TranslationText(
    text: String,
    modifier: Modifier = Modifier,
    size: TranslationTextSize = TranslationTextSize.Lg,
) {
    // Light themes use the dark purple; the fill-max-width modifier is what lets the centred
    // alignment span the whole row rather than a text-sized box.
    val colors = WortkesselTheme.colors
    // Tracking is relative to size, so at 32sp each letter moves 0.8sp closer.
    Text(
        text = text,
        style = TextStyle(
            fontFamily = WortkesselTheme.nunito,
            fontWeight = FontWeight.Black,
            fontSize = size.fontSize,
            lineHeight = size.lineHeight,
            letterSpacing = (-0.025).em,
            color = pick(colors.isDark, Palette.darkPurple, Palette.purple),
            textAlign = TextAlign.Center,
        ),
        modifier = modifier.fillMaxWidth(),
    )
}
