/*
 * Pairs a title with its body text for one paywall notice.
 */
package com.alveno.wortkessel.ui.screens.paywall

internal data class AccessNoticeContent(
    val title: String,
    val text: String,
)
