/*
 * Top-level composable lambdas that serve as slot content: a round search button for a RowScope
 * action slot, two stacked theme-colored cards, and plain text labels for buttons. Each lambda
 * reads `WortkesselTheme.colors` when it is composed, so the cards follow the active theme. None
 * of them holds state. Every `onClick` here is an empty lambda, so tapping changes nothing. The
 * three RowScope lambdas must be passed to a slot that provides a RowScope receiver.
 */
package com.alveno.wortkessel.ui.screens.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.ui.components.StudioRoundButton
import com.alveno.wortkessel.ui.components.StudioChip
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import androidx.compose.material3.Text

/**
 * Действие в слоте `StudioHeaderBar`: круглая кнопка поиска.
 */
internal val headerBarActions: @Composable RowScope.() -> Unit = {
        StudioRoundButton(
            icon = WkIcons.Search,
            contentDescription = "Пример действия",
            onClick = {},
        )
}

/**
 * Две цветные карточки: сиреневая и салатовая.
 */
internal val showcaseCards: @Composable () -> Unit = {
        val wk = WortkesselTheme.colors
        Column(
            verticalArrangement = Arrangement.spacedBy(space = 12.dp),
        ) {
            // Сиреневая карточка (lilac + onLilac) с чипом внутри.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape = RoundedCornerShape(WkRadius.card))
                    .background(color = wk.lilac)
                    .padding(all = 16.dp),
                verticalArrangement = Arrangement.spacedBy(space = 8.dp),
            ) {
                // The title uses `onLilac`, the color paired with the lilac background, at size 20
                // bold.
                Text(
                    text = "Сиреневая карточка",
                    color = wk.onLilac,
                    style = appFont(20, FontWeight.Bold)
                )
                // This line takes `wk.foreground` instead of `onLilac`, so its contrast against
                // lilac depends on the value `foreground` has in the current theme.
                Text(
                    text = "foreground здесь тёмный в обеих темах",
                    color = wk.foreground,
                    style = appFont(15)
                )
                // The chip is fixed at `active = true` with a no-op handler, so it always renders
                // in its active look and never toggles.
                StudioChip(
                    text = "Чип внутри",
                    active = true,
                    onClick = {},
                )
            }
            // Салатовая карточка (cardLime + onCardLime).
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape = RoundedCornerShape(WkRadius.card))
                    .background(color = wk.cardLime)
                    .padding(all = 16.dp),
                verticalArrangement = Arrangement.spacedBy(space = 4.dp),
            ) {
                // Both texts in the lime card use `onCardLime`; this headword is size 24 bold,
                // larger than the lilac card's 20.
                Text(
                    text = "der Kessel",
                    color = wk.onCardLime,
                    style = appFont(24, FontWeight.Bold)
                )
                // This card spaces its rows by 4 dp, against 8 dp in the lilac card, so the word
                // and its translation sit closer together.
                Text(
                    text = "котёл · салатовая карточка слова",
                    color = wk.onCardLime,
                    style = appFont(15)
                )
            }
        }
}

/**
 * This lambda holds only the label text; whether the button showing it is disabled is not set
 * here.
 */
internal val disabledButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Disabled"
        )
}

/**
 * Подпись кнопки, открывающей WkAlertDialog.
 */
internal val openAlertDialogButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Открыть WkAlertDialog"
        )
}
