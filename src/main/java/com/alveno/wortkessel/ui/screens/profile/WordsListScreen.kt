/*
 * Shows a scrollable list of vocabulary words picked by a filter key, or a mascot placeholder when
 * nothing matches. WordsListScreen collects the word list and a progress version counter from the
 * app container. It rebuilds the filtered, sorted list in a produceState block whenever either of
 * those or the filter changes, reading a fresh progress snapshot each time. The result goes either
 * to the empty-state column or to a LazyColumn filled by addWordItems, which emits one WordListRow
 * and a divider per word. titleForFilter maps the same filter keys to the header title.
 */
package com.alveno.wortkessel.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.KesselMascot
import com.alveno.wortkessel.ui.components.StudioHeaderBar
import com.alveno.wortkessel.ui.screens.sets.rememberAppContainer
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

/**
 * Renders one word: German text over its translation on the left and the level value as a rounded
 * pill on the right, with each text clipped to two lines with an ellipsis.
 */
@Composable
private fun WordListRow(word: Word) {
    val colors = WortkesselTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Giving the text column weight 1 lets it take all spare width, so the level pill keeps
        // its natural size at the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(1.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                word.german,
                color = colors.foreground,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = appFont(17, FontWeight.SemiBold),
            )
            Text(
                word.translation,
                color = colors.mutedForeground,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = appFont(14),
            )
        }
        Text(
            text = word.level.value,
            color = colors.mutedForeground,
            modifier = Modifier
                .background(colors.surfaceRaised, CircleShape)
                .padding(horizontal = 8.dp, vertical = 3.dp),
            style = appFont(12, FontWeight.SemiBold),
        )
    }
}

/**
 * A null or unrecognised filter falls through to the alphabetical list of all words.
 */
@Composable
fun WordsListScreen(filter: String?, onBack: () -> Unit) {
    val container = rememberAppContainer()
    val colors = WortkesselTheme.colors
    val words by container.wordRepository.words.collectAsState()
    // progressVersion is only used as a key, so bumping it makes produceState run again and read a
    // new snapshot even when the word list itself is unchanged.
    val progressVersion by container.progressRepository.progressVersion.collectAsState()

    // The block restarts whenever words, progressVersion or filter changes, and the state starts
    // as an empty list, so the empty-state view can appear briefly before the first result
    // arrives.
    val filtered by produceState(initialValue = emptyList<Word>(), words, progressVersion, filter) {
        val progress = container.progressRepository.getProgressSnapshot()
        // For "errors", a word with no progress entry counts as 0 errors and is dropped, and the
        // rest are ordered by most errors first. "learned" keeps words whose introducedAt is set,
        // sorted case-insensitively.
        value = when (filter) {
            "errors" -> words
                .filter { (progress[it.id]?.totalErrors ?: 0) > 0 }
                .sortedByDescending { progress[it.id]?.totalErrors ?: 0 }
            "learned" -> words
                .filter { progress[it.id]?.introducedAt != null }
                .sortedBy { it.german.lowercase() }
            "ripening", "ripe" -> {
                // "ripe" = review is due now, "ripening" = review still in the future
                val now = System.currentTimeMillis()
                // A review time exactly equal to now counts as ripe rather than ripening, because
                // the ripe test uses <= and the other uses >.
                val ripe = filter == "ripe"
                // A word needs a progress entry, must be in the dictionary and must have a review
                // time to appear in either list. Results are sorted by the soonest review, and the
                // Long.MAX_VALUE fallback only keeps the sort key non-null.
                words.filter { word ->
                    val p = progress[word.id]
                    val next = p?.nextReviewAt
                    p != null && p.inDictionary && next != null && (if (ripe) next <= now else next > now)
                }.sortedBy { progress[it.id]?.nextReviewAt ?: Long.MAX_VALUE }
            }
            else -> words.sortedBy { it.german.lowercase() }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        StudioHeaderBar(title = titleForFilter(filter), onBack = onBack)
        if (filtered.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                KesselMascot(size = 130.dp)
                Text(
                    tr(R.string.ui_auto_02242562d3f8),
                    color = colors.foreground, modifier = Modifier.padding(top = 12.dp),
                    textAlign = TextAlign.Center,
                    style = appFont(18, FontWeight.Bold),
                )
                Text(
                    tr(R.string.ui_auto_4a0694a7ad99),
                    color = colors.mutedForeground, modifier = Modifier.padding(top = 4.dp),
                    textAlign = TextAlign.Center,
                    style = appFont(15),
                )
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 20.dp, end = 20.dp, bottom = 16.dp),
            ) {
                // The divider colour is the theme border at 60% alpha.
                addWordItems(filtered, colors.border.copy(alpha = 0.6f))
            }
        }
    }
}

/**
 * "ripening" and "ripe" share one filter branch but get separate titles here.
 */
private fun titleForFilter(filter: String?) = when (filter) {
    "errors" -> tr(R.string.ui_auto_4125efc19d63)
    "ripening" -> tr(R.string.ui_auto_035e19ca3516)
    "ripe" -> tr(R.string.ui_auto_5ab4cdc9ad05)
    "learned" -> tr(R.string.ui_auto_3896759d17c7)
    else -> tr(R.string.ui_auto_b024ccfdb879)
}

/**
 * Items are keyed by word id so rows keep their identity when the list is reordered. Ids must be
 * unique, because LazyColumn rejects duplicate keys. A null content type puts every row in one
 * reuse pool.
 */
private fun LazyListScope.addWordItems(list: List<Word>, line: Color) {
    items(
        count = list.size,
        key = { list[it].id },
        contentType = { null },
    ) {
        val word = list[it]
        WordListRow(word)
        // A 1dp divider follows every row, including the last.
        Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(line))
    }
}
