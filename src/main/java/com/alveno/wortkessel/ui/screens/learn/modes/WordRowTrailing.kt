/*
 * Draws the trailing part of a word row: a pill showing the review-cycle count, then a trash icon.
 * Tapping the icon removes the word from the selection and starts removing it from the dictionary
 * through WordRemoveAction. The invoke function is an extension on BoxScope, so
 * WordListItemContent calls it with `with` inside WordRow's trailing slot. The count and word are
 * fixed at construction; the only shared state it writes is selectedIds.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.theme.WortkesselColors
import com.alveno.wortkessel.ui.theme.appFont
import kotlinx.coroutines.CoroutineScope

class WordRowTrailing(
    private val cycles: Int,
    private val colors: WortkesselColors,
    private val word: Word,
    private val scope: CoroutineScope,
    private val container: AppContainer,
    private val selectedIds: MutableState<List<String>>,
) {
    @Composable
    operator fun BoxScope.invoke() {
        // The badge appears only when cycles is positive; with 3 cycles it reads "3×".
        if (cycles > 0) {
            Box(modifier = Modifier.clip(CircleShape).background(colors.surfaceRaised).padding(horizontal = 6.dp, vertical = 3.dp)) {
                Text("$cycles×", color = colors.mutedForeground, style = appFont(12, FontWeight.Medium))
            }
        }
        // Keyed on the word id, so the interaction source survives recomposition and is replaced
        // when the row shows another word.
        val interactionSource = remember(word.id) { MutableInteractionSource() }
        // Tap target that removes the word from the dictionary.
        Box(
            modifier = Modifier
                .size(40.dp, 44.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClickLabel = tr(R.string.ui_auto_facff238287f),
                    role = Role.Button,
                    onClick = remember(word, scope, container) {
                        // Remembered on word, scope and container only. selectedIds is not a key,
                        // so the first state object passed in stays in use.
                        WordRemoveAction(word, scope, selectedIds, container)
                    },
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The icon and its click target use the same string resource, so screen readers hear
            // the same text for both.
            Icon(
                imageVector = ModeIcons.Trash2,
                contentDescription = tr(R.string.ui_auto_facff238287f),
                tint = colors.destructive,
                modifier = Modifier.size(18.dp),
            )
        }
    }
}
