/*
 * Renders an example sentence in one of two layouts picked by variant: a raised card with a
 * localized kicker label, or a lighter inline column whose alignment follows align. Both place the
 * German text above the translation, 6 dp apart, and show any trailing content in a row beside the
 * label or the sentence.
 */
package com.alveno.wortkessel.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import com.alveno.wortkessel.ui.theme.clipCard

/**
 * Shows a German sentence with its translation; a null trailing renders nothing.
 */
@Composable
fun ExampleSentence(
    german: String,
    translation: String,
    modifier: Modifier = Modifier,
    variant: ExampleSentenceVariant = ExampleSentenceVariant.Inline,
    align: ExampleAlign = ExampleAlign.Center,
    trailing: (@Composable () -> Unit)? = null,
) {
    val colors = WortkesselTheme.colors
    // The card layout ignores align and always fills the available width.
    if (variant == ExampleSentenceVariant.Card) {
        // The modifier chain runs in order: clipCard is applied before the background is drawn,
        // and padding comes last, so the fill also covers the padded area.
        Column(
            modifier =
                WkRadius
                    .clipCard(modifier.fillMaxWidth())
                    .background(
                        color = colors.surfaceRaised,
                        shape = RectangleShape,
                    ).padding(horizontal = 18.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Kicker label followed by the optional trailing slot
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A weight of 1f with fill takes all leftover width, which pushes the trailing
                // content to the row's end.
                Text(
                    text = tr(R.string.studio_example_kicker),
                    style = appFont(13, FontWeight.SemiBold),
                    color = colors.mutedForeground,
                    modifier = Modifier.weight(1f),
                )
                trailing?.invoke()
            }
            Text(
                text = german,
                style = appFont(20, FontWeight.Bold),
                color = colors.foreground,
            )
            Text(
                text = translation,
                style = appFont(15),
                color = colors.mutedForeground,
            )
        }
        // Returning here keeps the inline layout from also being emitted.
        return
    }

    // Any align value other than Center falls back to start alignment.
    val centered = align == ExampleAlign.Center
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = if (centered) Alignment.CenterHorizontally else Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // With fill = false, a long sentence wraps within the leftover width and trailing
            // stays visible, while a short one keeps its natural width and trailing sits 8 dp
            // after it.
            Text(
                text = german,
                style = appFont(16, FontWeight.Medium),
                color = colors.foreground,
                textAlign = if (centered) TextAlign.Center else TextAlign.Start,
                modifier = Modifier.weight(1f, fill = false),
            )
            trailing?.invoke()
        }
        // The translation sits outside the row, so it never shares width with trailing.
        Text(
            text = translation,
            style = appFont(14),
            color = colors.mutedForeground,
            textAlign = if (centered) TextAlign.Center else TextAlign.Start,
        )
    }
}
