/*
 * Draws one grammar set as a horizontal card with two separate tap targets: a title column that
 * calls onClick, and a round list button that calls onOpenList. The word count sits between them
 * and is not clickable. The title first goes through splitGrammarSetTitle, which returns a base
 * text and an optional accent shown in a tinted pill. Each tap target remembers its own
 * MutableInteractionSource and hands it to both studioPress and clickable, so studioPress receives
 * that target's press events while the default indication is turned off.
 */
package com.alveno.wortkessel.ui.screens.grammar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

/**
 * A set card for the grammar browse list: the title (split into base and accent part) with an
 * optional subtitle, the count, and a round button that opens the list view.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
public fun GrammarSetCard(
    name: String,
    wordCount: Int,
    onClick: () -> Unit,
    onOpenList: () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
) {
    val c = WortkesselTheme.colors
    // Keyed on name so the split reruns only when the name changes, not on every recomposition.
    val parts = remember(name) { splitGrammarSetTitle(name) }
    // The Row itself has no click handler, so taps on its padding or on the count reach neither
    // callback.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(WkRadius.md))
            .background(c.card)
            .padding(start = 16.dp, top = 12.dp, end = 10.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Remembered so the same source survives recomposition, and shared with the clickable
        // below so studioPress sees this column's presses.
        val cardInteraction = remember { MutableInteractionSource() }
        // weight(1f) gives the column whatever width the count and the 44dp button leave, so a
        // long title wraps instead of pushing them off the card.
        Column(
            modifier = Modifier
                .weight(1f)
                .studioPress(cardInteraction, 0.98f)
                .heightIn(min = 44.dp)
                .clickable(
                    interactionSource = cardInteraction,
                    indication = null,
                    role = Role.Button,
                    onClick = onClick,
                )
                .testTag("grammar.group.card"),
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
            horizontalAlignment = Alignment.Start,
        ) {
            // The FlowRow moves the accent pill to a new line when it does not fit beside the
            // base, with 4dp between the wrapped lines.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // Both this text and the pill use alignByBaseline, so the pill's smaller text sits
                // on the title's baseline.
                Text(
                    parts.base,
                    modifier = Modifier.alignByBaseline(),
                    color = c.foreground,
                    style = appFont(17, FontWeight.SemiBold),
                )
                // A title with no colon and no '+' after its first character has a null accent, so
                // no pill is drawn.
                if (parts.accent != null) {
                    Box(
                        modifier = Modifier
                            .alignByBaseline()
                            .heightIn(min = 26.dp)
                            .background(c.primary.copy(alpha = 0.12f), CircleShape)
                            .padding(horizontal = 10.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            parts.accent,
                            color = c.primary,
                            maxLines = 1,
                            style = appFont(14, FontWeight.SemiBold),
                        )
                    }
                }
            }
            // The subtitle is limited to one line and ellipsized, so the card's height depends
            // only on the title.
            if (subtitle != null) {
                Text(
                    subtitle,
                    color = c.mutedForeground,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = appFont(14),
                )
            }
        }
        // The tnum feature asks for tabular figures, which give every digit the same width and
        // keep counts on different cards even.
        Text(
            wordCount.toString(),
            color = c.mutedForeground,
            style = appFont(15, FontWeight.Medium).copy(fontFeatureSettings = "tnum"),
        )
        val listInteraction = remember { MutableInteractionSource() }
        // The 44dp square matches the title column's 44dp minimum height.
        Box(
            modifier = Modifier
                .studioPress(listInteraction, 0.92f)
                .size(44.dp)
                .clip(CircleShape)
                .background(c.surfaceRaised)
                .clickable(
                    interactionSource = listInteraction,
                    indication = null,
                    role = Role.Button,
                    onClick = onOpenList,
                )
                .testTag("grammar.group.list"),
            contentAlignment = Alignment.Center,
        ) {
            // The description comes from tr with a string resource, so screen readers can announce
            // the icon-only button.
            Icon(
                imageVector = GrammarIcons.list,
                contentDescription = tr(R.string.ui_auto_1e1bcc7b9c4a),
                tint = c.foreground,
                modifier = Modifier.size(17.dp),
            )
        }
    }
}

/**
 * Splits a set title into a base part and an accent part:
 *  - at the first colon: the base keeps the colon, the trimmed rest is the accent
 *  - else at the first '+' (not at the start): the trimmed prefix is the base, the trimmed rest
 *    starting with '+' is the accent
 *  - otherwise the whole title is the base (no accent).
 */
public fun splitGrammarSetTitle(title: String): GrammarSetTitleParts {
    // A colon takes priority: "Dativ: mit + Akk" splits at the colon even though it also contains
    // '+'.
    val colon = title.indexOf(':')
    // "Dativ: Präpositionen" has its colon at 5, which gives base "Dativ:" and accent
    // "Präpositionen". A trailing colon gives an empty but non-null accent.
    if (colon >= 0) {
        return GrammarSetTitleParts(
            base = title.substring(0, colon + 1),
            accent = title.substring(colon + 1).trim(),
        )
    }
    val plus = title.indexOf('+')
    // Requiring plus > 0 means a leading '+' never splits: "+ Akk" stays whole. "Perfekt + haben"
    // has its '+' at 8, giving base "Perfekt" and accent "+ haben".
    if (plus > 0) {
        return GrammarSetTitleParts(
            base = title.substring(0, plus).trim(),
            accent = title.substring(plus).trim(),
        )
    }
    // The base here is the title as given, not trimmed, unlike the base in the '+' branch.
    return GrammarSetTitleParts(base = title, accent = null)
}
