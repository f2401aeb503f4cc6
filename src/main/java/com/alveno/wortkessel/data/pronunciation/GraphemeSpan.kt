package com.alveno.wortkessel.data.pronunciation

/**
 * Grapheme-based highlight range, given by its [start] offset and [length].
 */
data class GraphemeSpan(val start: Int, val length: Int)
