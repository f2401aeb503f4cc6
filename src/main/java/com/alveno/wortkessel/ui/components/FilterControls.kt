/*
 * Draws a row of two equal-width pill buttons, one for filters and one for sorting, plus a round
 * reset button that appears only while filters are applied. The public composable holds no state
 * of its own: the caller passes in the open flags, the filter count and the sort label, and taps
 * are reported back through callbacks. Each pill is drawn by a private helper that picks its
 * colors from an active flag and passes the content tint to its slot.
 */
package com.alveno.wortkessel.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WkSize
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

// Filter & sort trigger row.
@Composable
fun FilterControls(
    filtersOpen: Boolean,
    sortOpen: Boolean,
    activeFilterCount: Int,
    sortLabel: String,
    onToggleFilters: () -> Unit,
    onToggleSort: () -> Unit,
    onReset: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val c = WortkesselTheme.colors
    // The filter pill counts as active while its panel is open or while any filter is applied, so
    // it stays highlighted after the panel closes. Both pills use weight(1f), so they split
    // whatever width the reset button leaves.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Filter selector
        ControlPill(
            active = filtersOpen || activeFilterCount > 0,
            onClick = onToggleFilters,
            modifier = Modifier.weight(1f),
        ) {
            // The tint `it` comes from ControlPill: onLilac when the pill is active, foreground
            // otherwise.
            Icon(WkIcons.Filter, null, modifier = Modifier.size(15.dp), tint = it)
            Text(
                tr(R.string.ui_auto_a69757b1dbe1),
                color = it,
                maxLines = 1,
                style = appFont(15, FontWeight.Medium),
            )
            // The badge appears only for a positive count. For example, 3 draws a 20dp ink circle
            // with a white "3", while 0 hides the badge.
            if (activeFilterCount > 0) {
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .clip(CircleShape)
                        .background(c.ink),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        activeFilterCount.toString(),
                        color = Color.White,
                        style = appFont(11, FontWeight.Bold),
                    )
                }
            }
        }
        // Sorter
        ControlPill(
            active = sortOpen,
            onClick = onToggleSort,
            modifier = Modifier.weight(1f),
        ) {
            // Unlike the filter icon, this icon falls back to mutedForeground whenever the sort
            // panel is closed, even though the label keeps the pill tint.
            Icon(
                WkIcons.ArrowUpDown, null,
                modifier = Modifier.size(15.dp),
                tint = if (sortOpen) it else c.mutedForeground,
            )
            // The label is kept to one line and ellipsized, because the pill's weighted width is
            // its only bound.
            Text(
                sortLabel,
                color = it,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = appFont(15, FontWeight.Medium),
            )
        }
        // Reset
        if (activeFilterCount > 0) {
            // Remembered so that studioPress and clickable share one source across recompositions.
            // Because it sits inside the if, it is recreated each time the button reappears.
            val resetInteraction = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .studioPress(resetInteraction, pressedScale = 0.92f)
                    .size(WkSize.roundButton)
                    .clip(CircleShape)
                    .background(c.surfaceRaised)
                    .clickable(
                        interactionSource = resetInteraction,
                        indication = null,
                        role = Role.Button,
                        onClick = onReset,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The button has no visible text, so the icon carries a translated content
                // description.
                Icon(WkIcons.Close, tr(R.string.ui_auto_cd45ec7836b5), tint = c.destructive, modifier = Modifier.size(18.dp))
            }
        }
    }
}

/**
 * Rounded button with a minimum height of 44dp. Active pills use a lilac background and onLilac
 * content, inactive ones surfaceRaised and foreground. The background also passes through
 * pressedTint with the live pressed state.
 */
@Composable
private fun ControlPill(
    active: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.(tint: Color) -> Unit,
) {
    val c = WortkesselTheme.colors
    val interaction = remember { MutableInteractionSource() }
    // One source drives studioPress, the pressed background and the click. Because indication is
    // null, no default ripple is drawn.
    val pressed by interaction.collectIsPressedAsState()
    Row(
        modifier = modifier
            .studioPress(interaction)
            .heightIn(min = 44.dp)
            .clip(RoundedCornerShape(WkRadius.md))
            .background(pressedTint(if (active) c.lilac else c.surfaceRaised, pressed))
            .clickable(interactionSource = interaction, indication = null, role = Role.Button, onClick = onClick)
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        content(if (active) c.onLilac else c.foreground)
    }
}
