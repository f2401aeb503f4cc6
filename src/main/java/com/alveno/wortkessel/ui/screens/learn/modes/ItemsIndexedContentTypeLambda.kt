package com.alveno.wortkessel.ui.screens.learn.modes

import com.alveno.wortkessel.core.model.Word

internal class ItemsIndexedContentTypeLambda(
    private val items: List<Word>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        // The item is read only for the index check; no content type is used.
        items[index]
        // Every row returns null, so all rows share one default content type.
        return null
    }
}
