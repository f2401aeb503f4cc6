/*
 * One feature or fix entry, drawn as a card; the image name is optional.
 */
package com.alveno.wortkessel.ui.screens.whatsnew

data class WhatsNewItem(
    val kind: Kind,
    val icon: String,
    val title: String,
    val detail: String,
    val imageName: String? = null,
) {
    enum class Kind { FEATURE, FIX }
}
