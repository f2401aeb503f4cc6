package com.alveno.wortkessel.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The colour slots of one palette. [lightWortkesselColors] and [darkWortkesselColors] fill them
 * positionally, so the parameter order is part of the contract.
 */
@Immutable
class WortkesselColors(
    val isDark: Boolean,
    val background: Color,
    val foreground: Color,
    val card: Color,
    val cardForeground: Color,
    val popover: Color,
    val popoverForeground: Color,
    val surfaceRaised: Color,
    val primary: Color,
    val primaryForeground: Color,
    val secondary: Color,
    val secondaryForeground: Color,
    val muted: Color,
    val mutedForeground: Color,
    val accent: Color,
    val accentForeground: Color,
    val ink: Color,
    val lime: Color,
    val onLime: Color,
    val lilac: Color,
    val onLilac: Color,
    val lilacDeep: Color,
    val cardLime: Color,
    val onCardLime: Color,
    val selected: Color,
    val onSelected: Color,
    val action: Color,
    val onAction: Color,
    val destructive: Color,
    val destructiveForeground: Color,
    val success: Color,
    val successForeground: Color,
    val border: Color,
    val input: Color,
    val ring: Color,
    val chart1: Color,
    val chart2: Color,
    val chart3: Color,
    val chart4: Color,
    val chart5: Color,
    val gameCorrect: Color,
    val gameCorrectFill: Color,
    val gameIncorrect: Color,
    val gameProgress: Color,
    val toggleOn: Color,
    val cardNew: Color,
    val cardRipe: Color,
    val cardRipening: Color,
    val cardDict: Color,
    val blue: Color,
    val audioButton: Color,
)
