package com.alveno.wortkessel.core.engine

import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import kotlin.math.abs

/**
 * Plural rules used across the app, with the word forms taken from string
 * resources.
 */
object Pluralizer {

    /**
     * The count followed by the matching word form, as a single user-visible
     * string.
     */
    fun formatWordCount(count: Int): String = "$count ${wordForm(count)}"

    /**
     * General plural: picks the form for [count] from [one], [few], [many].
     * When [few] equals [many], the simplified `one`/`other` rule is used;
     * otherwise the Russian rule of [pluralRu].
     *
     * Russian rules (1~2~5 rule):
     * - 1, 21, 31, ... → [one]
     * - 2, 3, 4, 22, 23, 24, ... → [few]
     * - 0, 5..20, 25..30, ... → [many]
     * - 11, 12, 13, 14, 111, 112, ... → [many] (11 exception!)
     *
     * Examples (RU):
     * ```
     * plural(1, "1 вопрос", "2 вопроса", "5 вопросов")    == "1 вопрос"
     * plural(2, "1 вопрос", "2 вопроса", "5 вопросов")    == "2 вопроса"
     * plural(5, "1 вопрос", "2 вопроса", "5 вопросов")    == "5 вопросов"
     * plural(11, "1 вопрос", "2 вопроса", "5 вопросов")   == "5 вопросов"
     * plural(21, "1 вопрос", "2 вопроса", "5 вопросов")   == "1 вопрос"
     * ```
     *
     * @param count absolute value is used (negatives treated as positives)
     */
    fun plural(count: Int, one: String, few: String, many: String): String {
        // Equal few and many mean only one/other is distinguished. Only ±1 takes the one form, so
        // 21 gives many here, unlike pluralRu.
        if (few == many) {
            return if (abs(count) == 1) one else many
        }
        return pluralRu(count, one, few, many)
    }

    /** Strict Russian 1~2~5 rule. */
    fun pluralRu(count: Int, one: String, few: String, many: String): String {
        // abs(Int.MIN_VALUE) stays negative, giving mod100 = -48 and a last digit of -8, which
        // falls through to many.
        val n = abs(count)
        val mod100 = n % 100
        // The 11..14 check must come before the last-digit check, so that 111 gives many rather
        // than one, and 112 gives many rather than few.
        if (mod100 in 11..14) return many
        return when (n % 10) {
            1 -> one
            2, 3, 4 -> few
            else -> many
        }
    }

    /** Plural form for questions, chosen for [count]. */
    fun questionForm(count: Int): String = plural(
        count,
        tr(R.string.ui_auto_ae19c3563ebd),
        tr(R.string.ui_auto_086c5be14de7),
        tr(R.string.ui_auto_436018b11ecf)
    )

    /** Plural form for verbs, chosen for [count]. */
    fun verbForm(count: Int): String = plural(
        count,
        tr(R.string.ui_auto_cf1decb3c127),
        tr(R.string.ui_auto_f52dde1d98cd),
        tr(R.string.ui_auto_fb43bf363721)
    )

    /** Plural form for words, chosen for [count]. */
    fun wordForm(count: Int): String = plural(
        count,
        tr(R.string.ui_auto_cf65b8df27f5),
        tr(R.string.ui_auto_8266a7845575),
        tr(R.string.ui_auto_1aed0436db0a)
    )
}
