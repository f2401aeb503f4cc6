package com.alveno.wortkessel.ui.screens.grammar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.engine.GrammarFilters
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.PartOfSpeech
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.WordSet

/**
 * Starke-Verben-Trainer im Karten-Flip-Stil.
 * - [setId] gesetzt → es werden die Wörter des ausgewählten Systems (WordSet) geladen, gefiltert nach Verb.
 * - [setId] null → Fallback: heuristische Starke Verben (aus ALLEN Wörtern).
 * Optional: Level-Filter über [levelParam] (in beiden Fällen wirksam).
 */
@Composable
fun StarkeCardsScreen(
    onClose: () -> Unit,
    onOpenPaywall: (String) -> Unit,
    setId: String? = null,
    levelParam: String? = null,
) {
    val deps = rememberGrammarDeps()
    val allWords by deps.words.words.collectAsState()
    val allSets by deps.words.wordSets.collectAsState()
    val seedSets by deps.words.seedSets.collectAsState()

    // Level-Filter aus dem Parameter (null = alle Level)
    val filterLevels: Set<CEFRLevel>? = remember(levelParam) { parseLevelsParam(levelParam)?.toSet() }

    // Ziel-Set (falls übergeben) auflösen
    val selectedSet: WordSet? = remember(setId, allSets, seedSets) {
        if (setId == null) null
        else allSets.firstOrNull { it.id == setId } ?: seedSets.firstOrNull { it.id == setId }
    }

    // Karten-Quelle bestimmen
    val starkeVerbs: List<Word> = remember(allWords, selectedSet, filterLevels, setId) {
        // Branches on setId, not selectedSet, so an unresolved id yields an empty deck instead of
        // the heuristic fallback.
        if (setId != null) {
            // Genau das Set, nur Verben
            val byId = allWords.associateBy { it.id }
            val idsInOrder = selectedSet?.wordIds.orEmpty()
            // Keeps the set's own card order; ids with no matching word are silently dropped, and
            // a repeated id gives a repeated card.
            val fromSet = idsInOrder.mapNotNull { byId[it] }
            fromSet.filter { it.partOfSpeech == PartOfSpeech.VERB && levelOk(filterLevels, it) }
        } else {
            // Fallback: heuristische Starke Verben – aus ALLEN Wörtern
            val raw = allWords.filter { GrammarFilters.isStarkeTrainerVerb(it) }
            raw.filter { levelOk(filterLevels, it) }
        }
    }

    val title = selectedSet?.name ?: "Präsens"

    var index by remember { mutableIntStateOf(0) }
    val pagerController = remember { LoopingPagerController() }
    // getOrNull because index can be out of range for one composition after the deck shrinks,
    // before the effect below clamps it.
    val currentWord = starkeVerbs.getOrNull(index)
    // Index in gültigem Bereich halten, wenn sich die Kartenanzahl ändert
    LaunchedEffect(starkeVerbs.size) {
        when {
            starkeVerbs.isEmpty() -> {
                index = 0
            }
            index >= starkeVerbs.size -> {
                index = starkeVerbs.size - 1
                pagerController.scrollToIndex(index)
            }
        }
    }
    GrammarAutoSpeak(currentWord)

    GrammarCardsScaffold(
        title = title,
        onClose = onClose,
        current = if (starkeVerbs.isNotEmpty()) index + 1 else null,
        total = if (starkeVerbs.isNotEmpty()) starkeVerbs.size else null,
    ) {
        if (starkeVerbs.isNotEmpty()) {
            LoopingCardPager(
                starkeVerbs,
                { it.id },
                { index = it },
                controller = pagerController,
            ) { word ->
                StarkeVerbCard(word, onOpenPaywall)
            }
        } else {
            GrammarEmptyState(tr(R.string.ui_auto_49af5b6d425b))
        }
    }
}

/**
 * Null means no level filter; an empty set would reject every word.
 */
private fun levelOk(levels: Set<CEFRLevel>?, w: Word): Boolean = levels == null || w.level in levels
