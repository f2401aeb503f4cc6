/*
 * Renders the trainers landing screen: a fixed header bar with a back action sits above a
 * scrolling column with three groups of tiles. Each tile calls one callback from
 * TrainersNavActions. TrainersScreen lays out the groups using GroupTitle headings and TrainerTile
 * cards. Tiles placed in a Row split the width through weight(1f), while the Partizip II tile
 * stands alone at full width. Each TrainerTile owns its own MutableInteractionSource, so press
 * feedback is never shared between tiles, and its id becomes a test tag for locating it.
 */
package com.alveno.wortkessel.ui.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.ui.components.StudioAlwaysLight
import com.alveno.wortkessel.ui.components.StudioHeaderBar
import com.alveno.wortkessel.ui.components.StudioHeaderLeading
import com.alveno.wortkessel.ui.components.pressedTint
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

/**
 * Trainers landing: tenses, cases and checks, each a heading followed by
 * a row of tiles.
 */
@Composable
fun TrainersScreen(nav: TrainersNavActions) {
    // These colors are read outside StudioAlwaysLight, so the page background and the tile tints
    // chosen below follow the current palette. TrainerTile reads the colors again inside that
    // wrapper for its ink.
    val c = WortkesselTheme.colors

    // The outer Column does not scroll, so the header bar stays fixed while only the inner Column
    // moves beneath it.
    Column(Modifier.fillMaxSize().background(c.background)) {
        StudioHeaderBar(
            title = tr(R.string.studio_home_trainers),
            leading = StudioHeaderLeading.Back,
            onBack = nav.onBack,
        )
        // The scroll position lives in a remembered state, so it survives recomposition. The 32dp
        // bottom padding leaves room under the last row.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 32.dp),
        ) {
            GroupTitle(tr(R.string.studio_trainers_tenses))
            // Both tiles take weight(1f) and split what remains after the 10dp gap. For example,
            // on a 360dp-wide screen, 360 − 32 padding − 10 = 318, so each tile gets 159dp.
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                TrainerTile(
                    title = "Präsens",
                    subtitle = tr(R.string.studio_trainers_praesens_sub),
                    hint = "du fährst",
                    tint = c.lilacDeep,
                    id = "home.grammar.present",
                    onClick = nav.openStarkeGroups,
                    modifier = Modifier.weight(1f),
                )
                TrainerTile(
                    title = "Präteritum",
                    subtitle = tr(R.string.studio_trainers_praeteritum_sub),
                    hint = "ich fuhr",
                    tint = c.cardLime,
                    id = "home.grammar.prateritum",
                    onClick = nav.openPrateritumGroups,
                    modifier = Modifier.weight(1f),
                )
            }
            // This matches the 10dp horizontal gap, so the full-width tile sits on the same grid
            // as the row above it.
            Spacer(Modifier.height(10.dp))
            // No weight modifier is passed, so fillMaxWidth inside TrainerTile spans the whole
            // column. The 112dp height replaces the 138dp default.
            TrainerTile(
                title = "Partizip II",
                subtitle = tr(R.string.studio_trainers_partizip_sub),
                hint = "gefahren",
                tint = TRAINERS_TILE_FILL,
                id = "home.grammar.partizip",
                onClick = nav.openPartizipGroups,
                height = 112.dp,
            )

            // 24dp between groups is wider than the 10dp between tiles, which keeps each group
            // visually together.
            Spacer(Modifier.height(24.dp))
            GroupTitle(tr(R.string.studio_trainers_cases))
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                TrainerTile(
                    title = tr(R.string.ui_auto_333a0e5ab1d2),
                    subtitle = tr(R.string.studio_trainers_akk_sub),
                    hint = "wen?",
                    tint = c.cardLime,
                    id = "home.grammar.akkusativ",
                    onClick = nav.openVerbsA,
                    modifier = Modifier.weight(1f),
                )
                TrainerTile(
                    title = tr(R.string.ui_auto_95051c7cf7d4),
                    subtitle = tr(R.string.studio_trainers_dat_sub),
                    hint = "wem?",
                    tint = c.lilacDeep,
                    id = "home.grammar.dativ",
                    onClick = nav.openVerbsD,
                    modifier = Modifier.weight(1f),
                )
            }

            Spacer(Modifier.height(24.dp))
            GroupTitle(tr(R.string.studio_trainers_check))
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // The hint is a fixed literal shown on the pill, not a value computed from
                // results.
                TrainerTile(
                    title = tr(R.string.ui_auto_d15959f229ca),
                    subtitle = tr(R.string.studio_trainers_tests_sub),
                    hint = "8 / 10",
                    tint = TRAINERS_TILE_FILL,
                    id = "home.grammar.tests",
                    onClick = nav.openTests,
                    modifier = Modifier.weight(1f),
                )
                // This tint is a literal color rather than a palette member, so it stays the same
                // whichever theme is active.
                TrainerTile(
                    title = "Leben in Deutschland",
                    subtitle = tr(R.string.studio_trainers_lid_sub),
                    hint = "33 Fragen",
                    tint = Color(0xFFEEF6C6),
                    id = "home.lid",
                    onClick = nav.openLid,
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

/**
 * Marking the text as a heading lets accessibility services jump from group to group.
 */
@Composable
private fun GroupTitle(text: String) {
    Text(
        text,
        color = WortkesselTheme.colors.foreground,
        style = appFont(size = 20, weight = FontWeight.Bold),
        modifier = Modifier.padding(start = 2.dp, bottom = 10.dp).semantics { heading() },
    )
}

/**
 * One trainer tile, always drawn in the light palette: title and subtitle at
 * the bottom, the hint on a tilted pill in the top-end corner. The tint
 * changes while pressed.
 */
@Composable
private fun TrainerTile(
    title: String,
    subtitle: String,
    hint: String,
    tint: Color,
    id: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    height: Dp = 138.dp,
) {
    // remember keeps one interaction source per tile across recompositions. The same source goes
    // to both studioPress and clickable, so pressed reflects only this tile's own touches.
    val src = remember { MutableInteractionSource() }
    // pressed is true while a press is held, and it selects the fill through pressedTint.
    val pressed by src.collectIsPressedAsState()
    StudioAlwaysLight {
        val c = WortkesselTheme.colors
        // The caller's modifier comes first so a Row weight still applies. clip precedes
        // background so the fill takes the 24dp corners. indication = null drops the default
        // ripple, leaving pressedTint and studioPress as the only press feedback.
        Box(
            modifier
                .studioPress(src)
                .fillMaxWidth()
                .height(height)
                .testTag(id)
                .clip(RoundedCornerShape(24.dp))
                .background(pressedTint(tint, pressed))
                .clickable(interactionSource = src, indication = null, role = Role.Button, onClick = onClick),
        ) {
            // The pill Box sets this corner group's size. The backdrop copies that size through
            // matchParentSize, so both shapes stay the same size whatever the hint length.
            Box(Modifier.align(Alignment.TopEnd).padding(top = 14.dp, end = 12.dp)) {
                // Offset, counter-rotated backdrop behind the hint pill.
                Box(
                    Modifier
                        .matchParentSize()
                        .offset(x = (-3).dp, y = 5.dp)
                        .rotate(-5f)
                        .clip(RoundedCornerShape(13.dp))
                        .background(c.ink.copy(alpha = 0.12f)),
                )
                // The pill tilts +5° and the backdrop −5°, shifted 3dp left and 5dp down, so their
                // edges separate at opposite angles. The height is fixed at 40dp, and the width
                // comes from the text plus 24dp of horizontal padding.
                Box(
                    Modifier
                        .rotate(5f)
                        .height(40.dp)
                        .clip(RoundedCornerShape(13.dp))
                        .background(Color.White.copy(alpha = 0.82f))
                        .padding(horizontal = 12.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // maxLines = 1 keeps a long hint from wrapping inside the fixed 40dp height.
                    Text(
                        hint,
                        color = c.ink,
                        maxLines = 1,
                        style = appFont(size = 19, weight = FontWeight.Bold).copy(letterSpacing = (-0.021).em),
                    )
                }
            }
            // Title and subtitle are anchored bottom-start with 14dp side insets, so they grow
            // upward toward the pill when they wrap.
            Column(
                Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 14.dp, end = 14.dp, bottom = 13.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                // Title and subtitle may each take two lines. The subtitle uses the same ink at
                // 70% alpha, which gives a lighter secondary line with no extra palette entry.
                Text(title, color = c.ink, maxLines = 2, style = appFont(size = 19, weight = FontWeight.Bold))
                Text(
                    subtitle,
                    color = c.ink.copy(alpha = 0.7f),
                    maxLines = 2,
                    style = appFont(size = 13, weight = FontWeight.Normal),
                )
            }
        }
    }
}
