/*
 * Renders one home-screen status card for a word variant, with a tinted icon tile, a title and
 * subtitle, and a large right-aligned count. WordStatusCard gets the variant's texts, colors and
 * icon from configFor as a StatusCardConfig, then chooses light or dark values from the theme's
 * isDark flag. The compact flag shrinks the icon tile, icon, title and count. The hideCount flag
 * removes the count and keeps the regular subtitle even when the count is zero.
 */
package com.alveno.wortkessel.ui.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.ui.theme.CardColors
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.pick

/**
 * Einzelne Wort-Status-Karte (16dp Radius), bei `compact = true` kleiner.
 */
@Composable
fun WordStatusCard(
    variant: WordStatusVariant,
    count: Int,
    modifier: Modifier = Modifier,
    /** Text bei Anzahl 0. Null = Standardtext. */
    emptyLabel: String? = null,
    onClick: (() -> Unit)? = null,
    /** Kompakte Darstellung — kleineres Surface, Icon und Schrift. */
    compact: Boolean = false,
    hideCount: Boolean = false,
) {
    val colors = WortkesselTheme.colors
    val nunito = WortkesselTheme.nunito
    val cfg = configFor(variant)
    val dark = colors.isDark
    val cardShape = RoundedCornerShape(16.dp)
    // The compact and regular sizes are kept in pairs: a 44dp tile with a 22dp icon, or a 56dp
    // tile with a 26dp icon. The count's minimum width below reuses the same 44 or 56dp.
    val surfaceSize = if (compact) 44.dp else 56.dp
    val surfaceShape = RoundedCornerShape(if (compact) 12.dp else 16.dp)
    val iconSize = if (compact) 22.dp else 26.dp

    // Modifier order matters here. clip comes before background and clickable, so both the fill
    // and the touch feedback follow the 16dp rounded shape. padding comes after clickable, so the
    // padded area can be tapped too. When onClick is null, the click handling is disabled rather
    // than left as a no-op.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .testTag(
                when (variant) {
                    // Each variant gets its own fixed test tag, so UI tests can find a card by
                    // status without relying on its translated text.
                    WordStatusVariant.NEW -> "home.status.new"
                    WordStatusVariant.RIPENING -> "home.status.ripening"
                    WordStatusVariant.RIPE -> "home.status.ripe"
                    WordStatusVariant.DICTIONARY -> "home.status.dictionary"
                    WordStatusVariant.REVIEW -> "home.status.review"
                }
            )
            .clip(cardShape)
            .background(pick(dark, cfg.lightBg, cfg.palette.darkBg))
            .clickable(enabled = onClick != null) { onClick?.invoke() }
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Leading icon surface.
        Box(
            modifier = Modifier
                .size(surfaceSize)
                .clip(surfaceShape)
                .background(Color.White.copy(alpha = if (dark) 0.1f else 0.3f)),
            contentAlignment = Alignment.Center,
        ) {
            // contentDescription is null, so accessibility services skip the icon. The title and
            // count texts carry the card's meaning.
            Icon(
                imageVector = cfg.icon,
                contentDescription = null,
                tint = cfg.palette.icon(dark),
                modifier = Modifier.size(iconSize),
            )
        }
        // weight(1f) gives the text column all the width left after the icon tile and the count.
        // Long titles and labels are then cut with an ellipsis instead of pushing the count off
        // the card.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                cfg.title,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = WortkesselTheme.type.default.copy(
                    fontSize = if (compact) 16.sp else 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = nunito,
                    lineHeight = if (!compact) 24.sp else 20.sp,
                ),
            )
            // Read this as `if (...) cfg.label else (emptyLabel ?: default)`. With count 0,
            // hideCount false and emptyLabel null, the default tr text is shown. With count 3, or
            // with hideCount true, the variant's own label is shown.
            Text(
                if (hideCount || count > 0) cfg.label else emptyLabel ?: tr(R.string.ui_auto_52d5563ea7b8),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = WortkesselTheme.type.muted.copy(fontWeight = FontWeight.Medium),
            )
        }
        if (!hideCount) {
            val digits = count.toString().length
            // Zahlengröße und Zeilenhöhe schrumpfen mit kompakter Karte bzw. mehr Ziffern.
            val (countSize, countLineHeight) = when {
                // compact is checked first, so a compact card shows 1234 at 32sp. A regular card
                // shows 7 or 42 at 44sp, 123 at 34sp, and 1234 at 28sp.
                compact -> 32.sp to 36.sp
                digits >= 4 -> 28.sp to 32.sp
                digits == 3 -> 34.sp to 38.sp
                else -> 44.sp to 48.sp
            }
            // The minimum width together with TextAlign.End keeps short and long counts
            // right-aligned in a column at least as wide as the icon tile.
            Text(
                "$count",
                modifier = Modifier.widthIn(min = if (compact) 44.dp else 56.dp),
                maxLines = 1,
                style = WortkesselTheme.type.default.copy(
                    fontSize = countSize,
                    fontWeight = FontWeight.Bold,
                    fontFamily = nunito,
                    textAlign = TextAlign.End,
                    lineHeight = countLineHeight,
                ),
            )
        }
    }
}

/**
 * Holds the per-variant texts, the light-mode background, and a palette that supplies both the
 * dark background and the icon tint.
 */
private data class StatusCardConfig(
    val title: String,
    val label: String,
    val lightBg: Color,
    val palette: com.alveno.wortkessel.ui.theme.StatusCardColors,
    val icon: ImageVector,
)

/**
 * configFor is called on every WordStatusCard call, so the tr lookups run each time the card is
 * composed.
 */
private fun configFor(variant: WordStatusVariant): StatusCardConfig = when (variant) {
    WordStatusVariant.NEW -> StatusCardConfig(
        tr(R.string.ui_auto_bd9de21a98b6), tr(R.string.ui_auto_29b1f0469274),
        Color(0xFFD9EC9E), CardColors.new, HomeIcons.sparkles,
    )
    WordStatusVariant.RIPE -> StatusCardConfig(
        tr(R.string.ui_auto_35cfff30a8fc), tr(R.string.ui_auto_fe514ba4dafc),
        Color(0xFFEEF0AC), CardColors.ripe, HomeIcons.bell,
    )
    WordStatusVariant.RIPENING -> StatusCardConfig(
        tr(R.string.ui_auto_9eb82974bd1d), tr(R.string.ui_auto_6410e27ecc7b),
        Color(0xFFE3CBF3), CardColors.ripening, HomeIcons.clock,
    )
    WordStatusVariant.DICTIONARY -> StatusCardConfig(
        tr(R.string.ui_auto_91cdf7c082d1), tr(R.string.ui_auto_305f22fc36ea),
        Color(0xFFCEE2F6), CardColors.dictionary, HomeIcons.bookA,
    )
    /**
     * REVIEW reuses the RIPENING light background and the ripening palette. It differs only in its
     * texts and its icon.
     */
    WordStatusVariant.REVIEW -> StatusCardConfig(
        tr(R.string.ui_auto_aad90d6a69a8), tr(R.string.ui_auto_c9c402d43713),
        Color(0xFFE3CBF3), CardColors.ripening, HomeIcons.refreshCw,
    )
}
