/*
 * Renders four grammar flashcards for a word: Partizip II, Präteritum, Rektion and strong-verb
 * present forms. Each card derives its badges, hint and example from the Word in remember blocks
 * keyed on the word, then fills GrammarCardFrame with a title, a form box with audio, the
 * translation, an optional example and the actions row. The Partizip and Rektion cards add a
 * toggle pill driven by rememberReviewListToggle, which reads list membership from deps.review,
 * re-reads it when reviewVersion changes, and checks deps.gates before adding. rektionCaseName
 * supplies the case label for both the Rektion form text and its pill.
 */
package com.alveno.wortkessel.ui.screens.grammar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.engine.Examples
import com.alveno.wortkessel.core.engine.GrammarFilters
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.ClipType
import com.alveno.wortkessel.core.model.ExampleContext
import com.alveno.wortkessel.core.model.Hilfsverb
import com.alveno.wortkessel.core.model.RektionCase
import com.alveno.wortkessel.core.model.ReviewListName
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.AudioButtonVariant
import com.alveno.wortkessel.ui.theme.Palette
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import kotlinx.coroutines.launch

/**
 * Partizip II (Perfekt) mit Hilfsverb, Badges fuer Vokalwechsel bzw. Mischverb
 * und Toggle fuer die Review-Liste PARTIZIP.
 */
@Composable
fun PartizipCard(
    word: Word,
    onOpenPaywall: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // These derived values are recomputed only when the word key changes, not on every
    // recomposition.
    val vokalwechsel = remember(word) { GrammarFilters.getVokalwechselPattern(word) }
    val isMischverb = remember(word) { GrammarFilters.isMischverb(word) }
    val presentHint = remember(word) { GrammarFilters.formatPresentHint(word) }
    val example = remember(word) { Examples.selectWordExample(word, ExampleContext.PARTIZIP_II) }

    // The pair is destructured into the current membership flag and a click handler bound to the
    // PARTIZIP list.
    val (selected, toggle) = rememberReviewListToggle(word, ReviewListName.PARTIZIP, onOpenPaywall)

    GrammarCardFrame(
        word = word,
        modifier = modifier.testTag("grammar.card.partizip"),
        topTitle = tr(R.string.ui_auto_57a924adeda1),
        cornerBadge = if (vokalwechsel != null || isMischverb) {
            {
                // Both badges can appear together, and the whole badge lambda is passed only when
                // at least one applies; otherwise cornerBadge is null.
                if (vokalwechsel != null) {
                    GrammarCornerBadge("stark: $vokalwechsel")
                }
                if (isMischverb) {
                    GrammarCornerBadge("Mischverb", true)
                }
            }
        } else {
            null
        },
    ) {
        GrammarCardWordTitle(word.german)

        // Hauptform = Partizip II, davor das Hilfsverb als Praefix.
        val hilfsverb = (word.verbForms?.hilfsverb ?: Hilfsverb.HABEN).value
        // The auxiliary falls back to HABEN when verbForms or its hilfsverb is null. A missing
        // perfekt gives an empty main text, so only the auxiliary prefix shows.
        GrammarFormBox {
            GrammarFormText(
                main = word.verbForms?.perfekt.orEmpty(),
                prefix = "$hilfsverb ",
            )
            GrammarClipAudioButton(word, clip = ClipType.PERFEKT, variant = AudioButtonVariant.Filled)
        }
        // presentHint only gates visibility; PresentHintText receives the word itself. The hint
        // needs a vowel-change pattern here, while PrateritumCard shows it whenever presentHint is
        // non-null.
        if (vokalwechsel != null && presentHint != null) {
            PresentHintText(word, Modifier.padding(top = 10.dp))
        }

        GrammarTranslation(word.translation, Modifier.padding(top = 16.dp))
        // selectWordExample may return null, in which case no example block is drawn; the
        // example's index is passed through unchanged.
        example?.let {
            GrammarExampleBlock(word, it.example.german, it.example.translation, it.index)
        }

        GrammarTogglePill(
            icon = GrammarIcons.graduationCap,
            label = "Partizip II",
            selected = selected,
            accentColor = Palette.blue,
            textColor = Palette.blue,
            onToggle = toggle,
            modifier = Modifier.padding(top = 12.dp),
        )

        // This card passes enabled = false, unlike PrateritumCard and StarkeVerbCard, which leave
        // the parameter at its default.
        GrammarCardActions(word = word, onOpenPaywall = onOpenPaywall, enabled = false)
    }
}

/**
 * Praeteritum (Simple Past) mit zusaetzlichem Hinweis auf das Perfekt.
 */
@Composable
fun PrateritumCard(
    word: Word,
    onOpenPaywall: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val vokalwechsel = remember(word) { GrammarFilters.getVokalwechselPattern(word) }
    val presentHint = remember(word) { GrammarFilters.formatPresentHint(word) }
    val example = remember(word) { Examples.selectWordExample(word, ExampleContext.PRATERITUM) }

    // The corner badge shows the raw vowel pattern, without the "stark: " prefix used on the
    // Partizip card, and only when a pattern exists.
    GrammarCardFrame(
        word = word,
        modifier = modifier.testTag("grammar.card.prateritum"),
        topTitle = tr(R.string.ui_auto_4158e3498711),
        cornerBadge = vokalwechsel?.let { pattern -> { GrammarCornerBadge(pattern) } },
    ) {
        GrammarCardWordTitle(word.german)

        GrammarFormBox {
            GrammarFormText(main = word.verbForms?.prateritum.orEmpty())
            GrammarClipAudioButton(word, clip = ClipType.PRATERIT, variant = AudioButtonVariant.Filled)
        }
        if (presentHint != null) {
            PresentHintText(word, Modifier.padding(top = 10.dp))
        }

        val perfekt = word.verbForms?.perfekt
        // The Perfekt line is skipped for a null or empty participle. With participle "gegangen"
        // it reads "Perfekt: " plus the auxiliary's value, a space and "gegangen".
        if (!perfekt.isNullOrEmpty()) {
            val hilfsverb = (word.verbForms?.hilfsverb ?: Hilfsverb.HABEN).value
            Row(
                modifier = Modifier.padding(top = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                GrammarSecondaryLine(
                    text = "Perfekt: $hilfsverb $perfekt",
                )
                GrammarClipAudioButton(word, clip = ClipType.PERFEKT, variant = AudioButtonVariant.Filled)
            }
        }

        GrammarTranslation(word.translation, Modifier.padding(top = 16.dp))
        example?.let {
            GrammarExampleBlock(word, it.example.german, it.example.translation, it.index)
        }

        GrammarCardActions(word = word, onOpenPaywall = onOpenPaywall)
    }
}

/**
 * Rektion: Praeposition und Fall; nur Akkusativ und Dativ haben eine Review-Liste.
 */
@Composable
fun RektionCard(
    word: Word,
    onOpenPaywall: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val rektion = word.rektion
    // caseName is "Genitiv" both for a real Genitiv and when rektion or its case is null, so
    // missing data is labelled as Genitiv.
    val caseName = rektionCaseName(rektion?.case)

    val example = remember(word) { Examples.selectWordExample(word) }

    // Genitiv und fehlende Daten: keine Review-Liste, der Toggle bleibt wirkungslos.
    val reviewListName: ReviewListName? = when (rektion?.case) {
        RektionCase.AKKUSATIV -> ReviewListName.REKTION_AKK
        RektionCase.DATIV -> ReviewListName.REKTION_DAT
        else -> null
    }

    // With a null list name the returned flag stays false and the handler does nothing.
    val (inList, toggle) = rememberReviewListToggle(word, reviewListName, onOpenPaywall)

    GrammarCardFrame(
        word = word,
        modifier = modifier.testTag("grammar.card.rektion"),
        topTitle = tr(R.string.ui_auto_ad71edf530ea),
    ) {
        GrammarCardWordTitle(word.german)

        // rektionHeader is used only in the else branch below. That branch covers a null rektion
        // or an empty preposition, so it always yields "+ " plus the case name.
        val rektionHeader = if (rektion != null && rektion.preposition.isNotEmpty()) {
            "${rektion.preposition} + $caseName"
        } else {
            "+ $caseName"
        }
        GrammarFormBox {
            // Praeposition als Praefix vor dem Fall; ohne Praeposition nur der Fall.
            if (rektion != null && rektion.preposition.isNotEmpty()) {
                // For preposition "mit" with DATIV, this renders prefix "mit " and main "+ Dativ".
                GrammarFormText(
                    main = "+ $caseName",
                    prefix = "${rektion.preposition} ",
                )
            } else {
                GrammarFormText(main = rektionHeader)
            }
        }

        GrammarTranslation(word.translation, Modifier.padding(top = 16.dp))
        example?.let {
            GrammarExampleBlock(word, it.example.german, it.example.translation, it.index)
        }

        // The pill always shows the case name, including "Genitiv", even when no list exists and
        // toggling has no effect.
        GrammarTogglePill(
            icon = GrammarIcons.link,
            label = caseName,
            selected = inList,
            accentColor = Palette.orange,
            textColor = TEXT_ORANGE_500,
            onToggle = toggle,
            modifier = Modifier.padding(top = 12.dp),
        )

        GrammarCardActions(word = word, onOpenPaywall = onOpenPaywall, enabled = false)
    }
}

/**
 * Starke Verben (Praesens): Konjugationsformen untereinander, dazu eine
 * Partizip-II-Zeile.
 */
@Composable
fun StarkeVerbCard(
    word: Word,
    onOpenPaywall: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    WortkesselTheme.colors
    val vokalwechsel = remember(word) { GrammarFilters.getVokalwechselPattern(word) }
    val example = remember(word) { Examples.selectWordExample(word, ExampleContext.STARKE_VERBEN) }

    GrammarCardFrame(
        word = word,
        modifier = modifier.testTag("grammar.card.present"),
        topTitle = tr(R.string.ui_auto_6de547b79c99),
        cornerBadge = vokalwechsel?.let { pattern -> { GrammarCornerBadge(pattern) } },
    ) {
        GrammarCardWordTitle(word.german)

        GrammarFormBox {
            // Each row of the form box is one conjugated form, stacked vertically before the audio
            // button.
            Column(Modifier.weight(1f)) {
                // Zeilen "Pronomen Form" werden am ersten Leerzeichen in Praefix und Hauptform geteilt.
                val presentAll = word.verbForms?.presentAll
                if (!presentAll.isNullOrEmpty()) {
                    // presentAll is split on " · ". For the line "du gibst", the first space is at
                    // index 2, giving prefix "du " and main "gibst".
                    for (line in presentAll.split(" · ")) {
                        val firstSpace = line.indexOf(' ')
                        // A line with no space, or with one at index 0, is rendered whole as the
                        // main text.
                        if (firstSpace > 0) {
                            GrammarFormTextLine(
                                main = line.substring(firstSpace + 1),
                                prefix = line.substring(0, firstSpace + 1),
                                subIndent = 24,
                            )
                        } else {
                            GrammarFormTextLine(main = line, subIndent = 24)
                        }
                    }
                } else {
                    // This fallback applies when presentAll is null or empty. The du line appears
                    // only if its form exists, but the er line is always drawn, possibly with
                    // empty main text.
                    val presentDu = word.verbForms?.presentDu
                    if (!presentDu.isNullOrEmpty()) {
                        GrammarFormTextLine(main = presentDu, prefix = "du ")
                    }
                    GrammarFormTextLine(main = word.verbForms?.presentEr.orEmpty(), prefix = "er ")
                }
            }
            GrammarClipAudioButton(word, clip = ClipType.PRESENT, variant = AudioButtonVariant.Filled)
        }

        val perfekt = word.verbForms?.perfekt
        if (!perfekt.isNullOrEmpty()) {
            // The auxiliary again defaults to HABEN when none is stored.
            GrammarSecondaryLine(
                text = "Partizip II: ${(word.verbForms?.hilfsverb ?: Hilfsverb.HABEN).value} $perfekt",
                Modifier.padding(top = 10.dp),
            )
        }

        GrammarTranslation(word.translation, Modifier.padding(top = 16.dp))
        example?.let {
            GrammarExampleBlock(word, it.example.german, it.example.translation, it.index)
        }

        GrammarCardActions(word = word, onOpenPaywall = onOpenPaywall)
    }
}

/**
 * The else branch covers GENITIV as well as a null case.
 */
fun rektionCaseName(rektionCase: RektionCase?): String = when (rektionCase) {
    RektionCase.AKKUSATIV -> "Akkusativ"
    RektionCase.DATIV -> "Dativ"
    else -> "Genitiv"
}

/**
 * Liefert, ob das Wort in der Review-Liste [kind] ist, und einen Toggle dafuer.
 * Ohne Liste (kind == null) bleibt der Toggle wirkungslos. Entfernen geht immer,
 * Hinzufuegen nur, wenn das Free-Limit es erlaubt; sonst wird die Paywall geoeffnet.
 */
@Composable
private fun rememberReviewListToggle(
    word: Word,
    kind: ReviewListName?,
    onOpenPaywall: (String) -> Unit,
): Pair<Boolean, () -> Unit> {
    // reviewVersion is collected as Compose state; each new value becomes a key of produceState
    // below and forces membership to be queried again.
    val deps = rememberGrammarDeps()
    val scope = rememberCoroutineScope()
    val reviewVersion by deps.review.reviewVersion.collectAsState()

    // The flag starts as false and stays false until the isSelected query for the current word.id,
    // kind and reviewVersion completes. A change to any of these keys restarts the query.
    val selected by produceState(false, word.id, kind, reviewVersion) {
        value = if (kind == null) false else deps.review.isSelected(kind, word.id)
    }

    val toggle: () -> Unit = {
        if (kind != null) {
            // The flag is captured at click time, so the coroutine acts on the state the user saw,
            // even if a refresh lands before it runs.
            val isSelected = selected
            scope.launch {
                // Removing an already selected word skips the gate entirely.
                if (isSelected) {
                    deps.review.toggleWord(kind, word.id)
                } else {
                    // The gate is consulted only for additions. When it refuses, the paywall opens
                    // with the trigger's value; if there is no trigger, the click does nothing.
                    val gate = deps.gates.getReviewListAddGate(kind, listOf(word.id))
                    if (!gate.allowed) {
                        gate.trigger?.let { onOpenPaywall(it.value) }
                    } else {
                        deps.review.toggleWord(kind, word.id)
                    }
                }
            }
        }
    }

    // The handler is a new lambda on each recomposition, closing over the current selected value
    // and kind.
    return Pair(selected, toggle)
}
