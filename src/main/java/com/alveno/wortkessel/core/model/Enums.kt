/*
 * Helpers for CEFR levels and game types. Level lists keep the order A1 to C1, and both level
 * functions return a copied prefix of that order that is never empty.
 */
package com.alveno.wortkessel.core.model

import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr

val ALL_CEFR_LEVELS: List<CEFRLevel> =
    listOf(CEFRLevel.A1, CEFRLevel.A2, CEFRLevel.B1, CEFRLevel.B2, CEFRLevel.C1)

/**
 * An unknown level falls back to A1 alone. For example, B1 gives A1, A2 and B1.
 */
fun getCefrLevelsThrough(level: CEFRLevel): List<CEFRLevel> {
    val idx = ALL_CEFR_LEVELS.indexOf(level)
    if (idx < 0) return listOf(CEFRLevel.A1)
    return ALL_CEFR_LEVELS.subList(0, idx + 1).toList()
}

val ALL_GAME_TYPES: List<GameType> =
    listOf(
        GameType.CHOOSE_DE_RU,
        GameType.CHOOSE_RU_DE,
        GameType.LETTER_PUZZLE,
        GameType.TYPE_WORD,
        GameType.SPEAK_WORD
    )

/**
 * The getter rebuilds the map on every read, so tr runs again each time. It also labels YESNO,
 * which ALL_GAME_TYPES leaves out.
 */
val GAME_TYPE_LABELS: Map<GameType, String>
    get() = mapOf(
        GameType.CHOOSE_DE_RU to tr(R.string.ui_auto_bac2943e45b9),
        GameType.CHOOSE_RU_DE to tr(R.string.ui_auto_f306f3a72003),
        GameType.LETTER_PUZZLE to tr(R.string.ui_auto_bccbea7bd105),
        GameType.TYPE_WORD to tr(R.string.ui_auto_c9dd631c674d),
        GameType.SPEAK_WORD to tr(R.string.ui_auto_721e350a1260),
        GameType.YESNO to tr(R.string.ui_auto_708246881eae),
    )

fun normalizeEnabledLevels(list: List<CEFRLevel>?): List<CEFRLevel> {
    // The highest index among the given levels decides the result. A null, empty or all-unknown
    // list gives -1 and falls back to A1. For example, [B2, A1] gives A1 through B2.
    val best = (list ?: emptyList()).maxOfOrNull { ALL_CEFR_LEVELS.indexOf(it) } ?: -1
    if (best < 0) return listOf(CEFRLevel.A1)
    return ALL_CEFR_LEVELS.subList(0, best + 1).toList()
}
