/*
 * Shows Präteritum verb cards in a looping pager, taken either from all loaded words or from one
 * word set, limited to the chosen levels and ordered by level rank and then by German collation.
 * The pager reports each page change through a callback into a local index, and a shared
 * controller lets the screen scroll the pager back when the list shrinks. The current card goes to
 * auto-speech, and its 1-based position goes to the scaffold header.
 */
package com.alveno.wortkessel.ui.screens.grammar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.engine.GrammarFilters
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.Word
import java.text.Collator
import java.util.Locale

/**
 * Präteritum flash cards for the selected levels, optionally limited to one seed set.
 * Cards are sorted by level, then alphabetically by their German form.
 */
@Composable
fun PrateritumCardsScreen(
    onClose: () -> Unit,
    onOpenPaywall: (String) -> Unit,
    setId: String? = null,   // optional: filter to a specific seed-set
    levelsParam: String? = null,
) {
    val deps = rememberGrammarDeps()
    val words by deps.words.words.collectAsState()
    val allSets by deps.words.wordSets.collectAsState()
    val settings by deps.settings.settings.collectAsState()

    // When parsing yields null, every entry of GRAMMAR_LEVELS is allowed.
    val levels = remember(levelsParam) { parseLevelsParam(levelsParam)?.toSet() ?: GRAMMAR_LEVELS.toSet() }
    val collator = remember { Collator.getInstance(Locale.GERMAN) }

    val cards = remember(words, levels, setId, allSets) {
        val pool = if (setId != null) {
            val set = allSets.firstOrNull { it.id == setId }
            val byId = words.associateBy { it.id }
            // Set word ids with no matching word are dropped, and an unknown setId gives an empty
            // pool, so the empty state is shown.
            val setWords = set?.wordIds?.mapNotNull(byId::get) ?: emptyList()
            setWords.filter { GrammarFilters.isPrateritumSetVerb(it) && it.level in levels }
        } else {
            words.filter { GrammarFilters.isPrateritumTrainerVerb(it) && it.level in levels }
        }
        // Words of equal level rank are ordered by the German collator instead of plain string
        // comparison.
        pool.sortedWith(compareBy<Word> { it.level.rank }.thenComparator { a, b -> collator.compare(a.german, b.german) })
    }

    // Falls back to "Präteritum" when no set is given or the id matches no set.
    val title = setId?.let { id -> allSets.firstOrNull { it.id == id }?.name } ?: "Präteritum"

    var currentIndex by remember { mutableIntStateOf(0) }
    val controller = remember { LoopingPagerController() }
    val total = cards.size
    val currentCard = cards.getOrNull(currentIndex)

    // Keep the current index inside the card list when it shrinks
    LaunchedEffect(total) {
        if (total == 0) {
            currentIndex = 0
        } else if (currentIndex >= total) {
            currentIndex = total - 1
            controller.scrollToIndex(total - 1)
        }
    }

    GrammarAutoSpeak(currentCard)

    GrammarCardsScaffold(
        title = title,
        onClose = onClose,
        current = if (total > 0) currentIndex + 1 else null,
        total = if (total > 0) total else null,
    ) {
        if (cards.isNotEmpty()) {
            LoopingCardPager(
                cards,
                { it.id },
                { currentIndex = it },
                controller = controller,
            ) { word ->
                PrateritumCard(word, onOpenPaywall)
            }
        } else {
            GrammarEmptyState(
                tr(R.string.ui_auto_015e421249ca),
                tr(R.string.ui_auto_959baf12d0c3),
            )
        }
    }
}
