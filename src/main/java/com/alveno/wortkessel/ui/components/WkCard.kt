/*
 * Provides a bordered card and its slots. The card supplies vertical padding and 16 dp gaps
 * between children, while header, content and footer each add 20 dp horizontal padding themselves.
 * Children placed straight into WkCard therefore reach the card's side edges.
 */
package com.alveno.wortkessel.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

/** A bordered card; header, content and footer bring their own padding. */
@Composable
fun WkCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    val colors = WortkesselTheme.colors
    // The same shape feeds both clip and border, so the border follows the rounded corners.
    val shape = RoundedCornerShape(WkRadius.card)
    // clip comes before background, so the fill is cut to the rounded shape. padding comes last,
    // so it lies inside the border.
    Column(
        modifier
            .fillMaxWidth()
            .clip(shape)
            .background(colors.card)
            .border(1.dp, colors.border, shape)
            .padding(vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        content = content,
    )
}

@Composable
fun WkCardHeader(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // Title and description stack with 6 dp between them.
    Column(
        modifier.fillMaxWidth().padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        content = content,
    )
}

@Composable
fun WkCardTitle(text: String, modifier: Modifier = Modifier) {
    // 17 sp semibold, against 14 sp for the description.
    Text(text, modifier, color = WortkesselTheme.colors.foreground, style = appFont(17, FontWeight.SemiBold))
}

@Composable
fun WkCardDescription(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier, color = WortkesselTheme.colors.mutedForeground, style = appFont(14))
}

@Composable
fun WkCardContent(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // Unlike header and footer, adds no spacing between children; callers space the content
    // themselves.
    Column(modifier.fillMaxWidth().padding(horizontal = 20.dp), content = content)
}

@Composable
fun WkCardFooter(modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) {
    // Footer children run from the start edge, vertically centered, 8 dp apart.
    Row(
        modifier.fillMaxWidth().padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}
