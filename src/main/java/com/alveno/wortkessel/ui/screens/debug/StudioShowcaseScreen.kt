package com.alveno.wortkessel.ui.screens.debug

import androidx.compose.ui.graphics.Color
import com.alveno.wortkessel.ui.theme.WortkesselColors

// Accessors for the theme colors shown as swatches in the studio showcase.
private val colorTokens: List<(WortkesselColors) -> Color> = listOf(
    { it.background },
    { it.foreground },
    { it.card },
    { it.onAction },
    { it.selected },
    { it.onSelected },
    { it.border },
    { it.input },
    { it.destructive },
    { it.success },
    { it.ink },
    { it.lime },
    { it.lilac },
    { it.lilacDeep },
    { it.cardLime },
    { it.onCardLime },
    { it.gameCorrect },
    { it.gameCorrectFill },
    { it.gameIncorrect },
    { it.gameProgress },
    { it.toggleOn },
    { it.cardNew },
    { it.cardRipe },
    { it.cardRipening },
    { it.cardDict },
)
