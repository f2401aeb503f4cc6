/*
 * Shared Compose pieces for the grammar card screens: a one-time spoken cue for the shown word,
 * themed round and pill buttons, a full-height screen frame, a centered empty-state layout, and a
 * review action row. The frame stacks the session header, a content column that takes the height
 * left over, and an optional floating action, padded only for the top and bottom system bars. Each
 * custom button remembers one MutableInteractionSource and hands it to both studioPress and
 * clickable, so the press effect reacts to the same touches that fire the click. The default
 * ripple is switched off with indication = null. Labels come from tr with resource ids, and colors
 * and fonts come from WortkesselTheme and appFont.
 */
package com.alveno.wortkessel.ui.screens.grammar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.StudioSecondaryButton
import com.alveno.wortkessel.ui.components.pressedTint
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlinx.coroutines.delay

// Speaks each newly shown word once, after a short pause.
@Composable
internal fun GrammarAutoSpeak(word: Word?) {
    val deps = rememberGrammarDeps()
    // Remembered across recompositions so a repeated id is skipped. For example, with ids A, then
    // null, then A, the null run returns early without touching this value, so the second A is not
    // spoken.
    var lastSpoken by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(word?.id) {
        val current = word ?: return@LaunchedEffect
        if (lastSpoken == current.id) return@LaunchedEffect
        // Set before the pause. If the word changes from A to null during those 300 ms, the run is
        // cancelled and A is never heard. A later return to A is still skipped because this value
        // already says A.
        lastSpoken = current.id
        // The effect is keyed on word?.id, so a new id within these 300 ms cancels the coroutine
        // here and nothing plays for the old word.
        delay(300)
        // The voice is read from the settings state when playback starts, after the pause, not
        // when the effect was launched.
        deps.audio.playWordAudio(current, deps.settings.settings.value.audioVoice)
    }
}

@Composable
internal fun GrammarBookmarkHeaderAction(selected: Boolean, onClick: () -> Unit) {
    val colors = WortkesselTheme.colors
    // This one source feeds both studioPress, with 0.92f, and clickable. Without sharing it, the
    // press effect would not see the taps.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        Modifier
            .studioPress(interactionSource, 0.92f)
            .size(44.dp)
            .clip(CircleShape)
            .background(if (selected) colors.selected else colors.surfaceRaised)
            .clickable(interactionSource = interactionSource, indication = null, role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The icon and its content description both follow selected, so a screen reader announces
        // the label that matches the current bookmark state.
        Icon(
            if (selected) GrammarIcons.bookmarkFilled else GrammarIcons.bookmark,
            if (selected) tr(R.string.ui_auto_d796204449f3) else tr(R.string.ui_auto_3d3cfed67f12),
            modifier = Modifier.size(19.dp),
            tint = if (selected) colors.onSelected else colors.foreground,
        )
    }
}

@Composable
internal fun GrammarCardsScaffold(
    title: String,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    current: Int? = null,
    total: Int? = null,
    bottomAction: (@Composable RowScope.() -> Unit)? = null,
    fab: (@Composable () -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    val colors = WortkesselTheme.colors
    Column(
        modifier
            .fillMaxSize()
            .background(colors.background)
            .testTag("grammar.cards.screen")
            .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Vertical)),
    ) {
        // bottomAction is passed into the header's content slot, so that row appears inside the
        // header, not at the foot of the screen. When current and total are left null, the header
        // gets null for both.
        GrammarSessionHeader(title, onClose, current = current, total = total, content = bottomAction)
        // weight(1f) lets the content fill the height between the header and fab. fab is placed
        // after this column, so it sits below the content rather than over it.
        Column(Modifier.weight(1f), content = content)
        fab?.invoke()
    }
}

@Composable
internal fun GrammarEmptyState(title: String, subtitle: String? = null, action: (@Composable () -> Unit)? = null) {
    val colors = WortkesselTheme.colors
    Box(Modifier.fillMaxSize().padding(horizontal = 32.dp), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                title,
                color = colors.foreground,
                textAlign = TextAlign.Center,
                style = appFont(22, FontWeight.Bold),
            )
            if (subtitle != null) {
                Text(
                    subtitle,
                    modifier = Modifier.padding(top = 8.dp),
                    color = colors.mutedForeground,
                    textAlign = TextAlign.Center,
                    style = appFont(16, lineHeight = 23.sp),
                )
            }
            // The action gets no spacing here. GrammarEmptyStateSettingsButton brings its own
            // 22.dp top padding and caps its width at 240.dp.
            if (action != null) action()
        }
    }
}

@Composable
internal fun GrammarEmptyStateSettingsButton(onClick: () -> Unit) {
    StudioSecondaryButton(
        tr(R.string.ui_auto_7c50e466fc25),
        onClick,
        Modifier.padding(top = 22.dp).widthIn(max = 240.dp),
        GrammarIcons.settings2,
    )
}

@Composable
internal fun GrammarReviewBottomPanel(onRemove: () -> Unit, onSettings: (() -> Unit)?) {
    val colors = WortkesselTheme.colors
    Row(
        Modifier.fillMaxWidth().padding(start = 20.dp, top = 4.dp, end = 20.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Each button takes weight(1f). With onSettings null, the remove button fills the whole
        // row. Otherwise the two buttons split the row equally with an 8.dp gap.
        ReviewPanelButton(
            Modifier.weight(1f),
            GrammarIcons.bookmarkX,
            colors.gameIncorrect,
            tr(R.string.ui_auto_3a4fcc465289),
            onRemove,
        )
        if (onSettings != null) {
            ReviewPanelButton(
                Modifier.weight(1f),
                GrammarIcons.settings2,
                colors.foreground,
                tr(R.string.ui_auto_7c50e466fc25),
                onSettings,
            )
        }
    }
}

@Composable
private fun ReviewPanelButton(modifier: Modifier, icon: ImageVector, tint: Color, label: String, onClick: () -> Unit) {
    val colors = WortkesselTheme.colors
    val interactionSource = remember { MutableInteractionSource() }
    // The pressed flag comes from the same source that studioPress uses, so the background tint
    // from pressedTint changes together with the press effect.
    val pressed by interactionSource.collectIsPressedAsState()
    Row(
        modifier
            .studioPress(interactionSource)
            .heightIn(min = 50.dp)
            .clip(RoundedCornerShape(18.dp))
            .background(pressedTint(colors.surfaceRaised, pressed))
            .clickable(interactionSource = interactionSource, indication = null, role = Role.Button, onClick = onClick)
            .padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, null, modifier = Modifier.size(17.dp), tint = tint)
        // autoSize tries sizes from 15.sp down to 11.sp in 0.5.sp steps until the label fits on
        // one line. If even 11.sp does not fit, the text is cut off with an ellipsis.
        Text(
            label,
            color = colors.foreground,
            autoSize = TextAutoSize.StepBased(11.sp, 15.sp, 0.5.sp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = appFont(15, FontWeight.Medium),
        )
    }
}
