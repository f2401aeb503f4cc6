/*
 * Turns an (index, word) key function into an index-only key lookup over the given word list.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import com.alveno.wortkessel.core.model.Word

class ItemKeyLambda(
    private val key: (Int, Word) -> Any,
    private val items: List<Word>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
