package com.alveno.wortkessel.ui.screens.grammar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.engine.GrammarFilters
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.RektionCase
import com.alveno.wortkessel.core.model.ReviewListName

/**
 * Rektion cards for the case [case] ("akkusativ" or "dativ"). With [source] "review" the cards
 * are that case's review list (at most [freeLimit]); otherwise the words of the group [setId], or
 * without a group every word with a Rektion tag of that case, limited to the levels in [levels].
 */
@Composable
fun RektionCardsScreen(
    onClose: () -> Unit,
    onOpenPaywall: (String) -> Unit,
    source: String? = null,
    case: String? = null,
    freeLimit: String? = null,
    setId: String? = null,
    levels: String? = null,
) {
    val rektionCase = RektionCase.fromValue(case)
    // Only Akkusativ and Dativ have review lists.
    val list = when (rektionCase) {
        RektionCase.AKKUSATIV -> ReviewListName.REKTION_AKK
        RektionCase.DATIV -> ReviewListName.REKTION_DAT
        else -> null
    }
    val caseTitle = when (list) {
        ReviewListName.REKTION_AKK -> tr(R.string.ui_auto_1cdd640b2a0d)
        ReviewListName.REKTION_DAT -> tr(R.string.ui_auto_22d6159f6ece)
        else -> tr(R.string.ui_auto_ad71edf530ea)
    }
    if (source == GRAMMAR_SOURCE_REVIEW && list != null) {
        GrammarReviewCards(list, caseTitle, freeLimit, onClose) { word -> RektionCard(word, onOpenPaywall) }
        return
    }
    val deps = rememberGrammarDeps()
    val words by deps.words.words.collectAsState()
    val sets by deps.words.wordSets.collectAsState()
    val levelSet = remember(levels) { parseLevelsParam(levels)?.toSet() ?: GRAMMAR_LEVELS.toSet() }
    val set = setId?.let { id -> sets.firstOrNull { it.id == id } }

    val cards = remember(words, set, setId, rektionCase, levelSet) {
        // An unknown setId gives an empty deck rather than every Rektion word.
        val pool = if (setId != null) {
            val byId = words.associateBy { it.id }
            set?.wordIds.orEmpty().mapNotNull(byId::get)
        } else {
            GrammarFilters.rektionWords(words, rektionCase)
        }
        pool.filter { it.level in levelSet }
    }

    GrammarCardDeck(
        title = set?.name ?: caseTitle,
        cards = cards,
        onClose = onClose,
        empty = { GrammarEmptyState(tr(R.string.ui_auto_015e421249ca), tr(R.string.ui_auto_959baf12d0c3)) },
    ) { word ->
        RektionCard(word, onOpenPaywall)
    }
}
