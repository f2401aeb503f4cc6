package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.model.FreeLimitPaywallTrigger
import com.alveno.wortkessel.core.model.Word

/** Gate result: the visible [words] plus whether access is [allowed] and, if not, the paywall [trigger]. */
data class WordsAccessGate(
    val allowed: Boolean,
    val words: List<Word>,
    val trigger: FreeLimitPaywallTrigger? = null,
)
