package com.alveno.wortkessel.ui.screens.grammar

/**
 * Data class equality lets callers compare split results by value.
 */
public data class GrammarSetTitleParts(
    /** Leading text, drawn in the default ink. */
    public val base: String,
    /** Accent part drawn in the primary color, or null when there is none. */
    public val accent: String?,
)
