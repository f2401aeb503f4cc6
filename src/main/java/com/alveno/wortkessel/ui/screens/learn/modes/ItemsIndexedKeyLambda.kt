/*
 * Turns an index-and-word key function into an index-only one by looking up items[index].
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import com.alveno.wortkessel.core.model.Word

internal class ItemsIndexedKeyLambda(
    private val key: (Int, Word) -> Any,
    private val items: List<Word>
) : (Int) -> Any {

    override fun invoke(index: Int): Any = key(index, items[index])
}
