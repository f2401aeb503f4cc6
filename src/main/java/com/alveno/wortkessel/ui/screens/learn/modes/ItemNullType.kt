package com.alveno.wortkessel.ui.screens.learn.modes

import com.alveno.wortkessel.core.model.Word

// Content type of each list item: none.
class ItemNullType(
    private val items: List<Word>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Still reads items[index], so an out-of-range index throws here as well.
        items[index]; return null
    }
}
