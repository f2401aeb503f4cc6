package com.alveno.wortkessel.ui.screens.learn.games

import kotlin.math.floor
import kotlin.math.min

/**
 * Geometry for the letter-puzzle games: key rows and key widths from the available width, and the
 * slot size and row breaks for the target. The target stays on one row when its slots fit at 24 or
 * more; otherwise rows break at word boundaries, and words longer than a row are split.
 */
internal object LetterPuzzleLayout {
    /** Gap between keys. */
    const val KEY_GAP = 8f

    /** Gap between slots. */
    const val SLOT_GAP = 6f

    /** Horizontal padding on each side of the key area. */
    const val TRAY_PADDING = 14f

    /**
     * Rows hold indices into the target string, spaces included.
     */
    data class SlotPlan(val slot: Float, val rows: List<List<Int>>)

    /** Splits the key indices into one to four rows of near-equal length, depending on the key count. */
    fun keyRows(count: Int): List<List<Int>> {
        /**
         * A zero or negative count yields no rows.
         */
        if (count <= 0) return emptyList()
        val rows = when {
            count <= 4 -> 1
            count <= 12 -> 2
            count <= 21 -> 3
            else -> 4
        }
        /**
         * Rows are filled in order, so only the last may be shorter. For example, 13 keys give 3
         * rows of up to 5, split 5, 5, 3.
         */
        val perRow = kotlin.math.ceil(count.toDouble() / rows).toInt()
        return (0 until count).chunked(perRow)
    }

    /**
     * Width 360 with 7 keys gives (360 - 28 - 48) / 7 = 40.57, floored to 40. The result is capped
     * at 66.
     */
    fun keyWidth(contentWidth: Float, count: Int): Float =
        minOf(66f, floor((contentWidth - 2 * TRAY_PADDING - KEY_GAP * (count - 1)) / count))

    /**
     * Width 360 with 10 slots gives (360 - 54) / 10 = 30.6, floored to 30. Length 0 yields the
     * whole width.
     */
    private fun slotPlanFit(contentWidth: Float, length: Int): Float =
        floor((contentWidth - SLOT_GAP * maxOf(length - 1, 0)) / maxOf(length, 1))

    fun slotPlan(target: String, contentWidth: Float): SlotPlan {
        val letterTokens = mutableListOf<List<Int>>()
        var current = mutableListOf<Int>()
        target.forEachIndexed { index, ch ->
            current += index
            // A space stays at the end of its word's token, so it moves with that word and counts
            // toward its size.
            if (ch == ' ') {
                letterTokens += current
                current = mutableListOf()
            }
        }
        if (current.isNotEmpty()) letterTokens += current
        val single = target.length
        // The single-row check counts spaces as slots.
        if (slotPlanFit(contentWidth, single) >= 24f) {
            return SlotPlan(min(slotPlanFit(contentWidth, single), 44f), listOf((0 until target.length).toList()))
        }
        val longestWord = letterTokens.maxOfOrNull { it.size } ?: single
        val clearedSlots = slotPlanFit(contentWidth, longestWord)
        // If the longest token cannot fit at 22, the slot falls back to 30 and that token is
        // split.
        val slot = if (clearedSlots >= 22f) min(clearedSlots, 30f) else 30f
        // n slots need n·slot + (n−1)·gap ≤ width. Width 300 with slot 30 gives 306 / 36 = 8.5, so
        // 8 per row.
        val perRow = maxOf(1, ((contentWidth + SLOT_GAP) / (slot + SLOT_GAP)).toInt())
        val rows = mutableListOf<MutableList<Int>>()
        var row = mutableListOf<Int>()
        for (token in letterTokens) {
            if (token.size > perRow) {
                // A word longer than a row is split across rows letter by letter.
                for (index in token) {
                    // A split word first fills the rest of the current row.
                    if (row.size == perRow) { rows += row; row = mutableListOf() }
                    row += index
                }
                continue
            }
            if (row.size + token.size > perRow) { rows += row; row = mutableListOf() }
            row.addAll(token)
        }
        if (row.isNotEmpty()) rows += row
        return SlotPlan(slot, rows)
    }
}
