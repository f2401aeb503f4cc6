/*
 * Lets callers outside the pager ask it to scroll. scrollToIndex stores a new ScrollRequest in
 * Compose state. LoopingCardPager reads request as an effect key and scrolls to its index whenever
 * the request changes.
 */
package com.alveno.wortkessel.ui.screens.grammar

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

@Stable
class LoopingPagerController {
    /**
     * Equality and hash compare both index and token, so two requests are equal only when both
     * match.
     */
    class ScrollRequest(val index: Int, val token: Long) {
        operator fun component1(): Int = index

        operator fun component2(): Long = token

        fun copy(index: Int = this.index, token: Long = this.token): ScrollRequest = ScrollRequest(index, token)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ScrollRequest) return false
            if (index != other.index) return false
            return token == other.token
        }

        override fun hashCode(): Int = token.hashCode() + index.hashCode() * 31

        override fun toString(): String = "ScrollRequest(index=$index, token=$token)"
    }

    internal var request by mutableStateOf<ScrollRequest?>(null)
        private set

    /**
     * Only rises, so each call to scrollToIndex yields a request unequal to the one before.
     */
    private var token = 0L

    fun scrollToIndex(index: Int) {
        // A fresh token makes repeated requests for the same index distinct
        request = ScrollRequest(index, ++token)
    }
}
