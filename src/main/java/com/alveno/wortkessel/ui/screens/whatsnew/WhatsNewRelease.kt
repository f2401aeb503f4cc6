/*
 * Groups a version string with the entries listed for that release.
 */
package com.alveno.wortkessel.ui.screens.whatsnew

data class WhatsNewRelease(
    val version: String,
    val items: List<WhatsNewItem>,
)
