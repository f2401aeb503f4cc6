package com.alveno.wortkessel.ui.screens.grammar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.engine.GrammarFilters
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.PartOfSpeech
import com.alveno.wortkessel.core.model.ReviewListName

/**
 * Partizip-II cards. With [source] "review" the cards are the Partizip review list (at most
 * [freeLimit]); otherwise the verbs of the group [setId], or without a group every Partizip trainer
 * verb, limited to the levels in [levelsParam].
 */
@Composable
fun PartizipCardsScreen(
    onClose: () -> Unit,
    onOpenPaywall: (String) -> Unit,
    setId: String? = null,
    levelsParam: String? = null,
    source: String? = null,
    freeLimit: String? = null,
) {
    if (source == GRAMMAR_SOURCE_REVIEW) {
        GrammarReviewCards(ReviewListName.PARTIZIP, "Partizip II", freeLimit, onClose) { word ->
            PartizipCard(word, onOpenPaywall)
        }
        return
    }
    val deps = rememberGrammarDeps()
    val words by deps.words.words.collectAsState()
    val sets by deps.words.wordSets.collectAsState()
    val levels = remember(levelsParam) { parseLevelsParam(levelsParam)?.toSet() ?: GRAMMAR_LEVELS.toSet() }
    val set = setId?.let { id -> sets.firstOrNull { it.id == id } }

    val cards = remember(words, set, setId, levels) {
        // An unknown setId gives an empty deck rather than every verb.
        val pool = if (setId != null) {
            val byId = words.associateBy { it.id }
            set?.wordIds.orEmpty().mapNotNull(byId::get).filter { it.partOfSpeech == PartOfSpeech.VERB }
        } else {
            GrammarFilters.partizipVerbs(words)
        }
        pool.filter { it.level in levels }
    }

    GrammarCardDeck(
        title = set?.name ?: "Partizip II",
        cards = cards,
        onClose = onClose,
        empty = { GrammarEmptyState(tr(R.string.ui_auto_015e421249ca), tr(R.string.ui_auto_959baf12d0c3)) },
    ) { word ->
        PartizipCard(word, onOpenPaywall)
    }
}
