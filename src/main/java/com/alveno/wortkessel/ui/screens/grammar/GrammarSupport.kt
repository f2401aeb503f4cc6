package com.alveno.wortkessel.ui.screens.grammar

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.isSpecified
import com.alveno.wortkessel.WortkesselApp
import com.alveno.wortkessel.core.model.CEFRLevel

/** Single-line text that shrinks its font size and line height in small steps
 *  while the layout overflows, down to [minSize] times the style's values. */
@Composable
fun AutoShrinkText(
    text: String,
    style: TextStyle,
    minSize: Float,
    modifier: Modifier = Modifier,
) {
    // Keyed on text so a new string starts again at full size instead of keeping the previous
    // shrink.
    val scale = remember(text) { mutableFloatStateOf(1f) }
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = style.copy(
            fontSize = if (style.fontSize.isSpecified) style.fontSize * scale.floatValue else style.fontSize,
            lineHeight = if (style.lineHeight.isSpecified) style.lineHeight * scale.floatValue else style.lineHeight,
        ),
        onTextLayout = { layout ->
            if ((layout.didOverflowHeight || layout.didOverflowWidth) && scale.floatValue > minSize) {
                // Each overflowing layout lowers the scale by 0.05, which recomposes and lays out
                // again; with minSize 0.7 that is about six passes, clamped at minSize.
                scale.floatValue = maxOf(minSize, scale.floatValue - 0.05f)
            }
        },
    )
}

/**
 * levelsRouteParam compares a filter's size against this list, so a filter holding all six levels
 * yields no parameter.
 */
val GRAMMAR_LEVELS = listOf(
    CEFRLevel.A1, CEFRLevel.A2,
    CEFRLevel.B1, CEFRLevel.B2, CEFRLevel.C1, CEFRLevel.C2,
)

/**
 * Joins the selected CEFR levels with commas for use as a route parameter.
 * Returns null when every level is selected.
 */
fun levelsRouteParam(levelFilter: List<CEFRLevel>): String? =
    if (levelFilter.size < GRAMMAR_LEVELS.size) levelFilter.joinToString(",") { it.value } else null

/** Parses a comma-separated CEFR-level list from a nav argument; null when absent. */
fun parseLevelsParam(s: String?): List<CEFRLevel>? =
    s?.split(',')?.mapNotNull { CEFRLevel.fromValue(it.trim()) }

/** Parses a nav argument as a positive integer limit; null when absent/invalid. */
fun parsePositiveLimit(s: String?): Int? =
    s?.trim()?.toDoubleOrNull()
        ?.takeIf { it.isFinite() && it > 0 }
        ?.toInt()

@Composable
fun rememberGrammarDeps(): GrammarDeps {
    // The cast throws if the application is not a WortkesselApp.
    val app = LocalContext.current.applicationContext as WortkesselApp
    // Keyed on app so the dependencies are gathered once, not on every recomposition.
    return remember(app) {
        val c = app.container
        GrammarDeps(
            c.wordRepository,
            c.reviewRepository,
            c.settingsRepository,
            c.progressRepository,
            c.audioManager,
            c.speakingLock,
            c.freeAccessGates,
            c.reportsRepository,
            c.analyticsManager,
        )
    }
}
