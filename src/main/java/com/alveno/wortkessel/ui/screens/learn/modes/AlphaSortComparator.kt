/*
 * Orders words by passing the alphaSortKey of each word's german text to the wrapped comparator.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import com.alveno.wortkessel.core.model.Word

internal class AlphaSortComparator(
    private val comparator: Comparator<Any?>
) : Comparator<Word> {

    override fun compare(a: Word, b: Word): Int =
        comparator.compare(alphaSortKey(a.german), alphaSortKey(b.german))
}
