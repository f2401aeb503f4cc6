/*
 * Decides whether the language choice must be made again, by comparing a stored revision number.
 */
package com.alveno.wortkessel.core.model

object LanguageSelectionPolicy {
    const val CURRENT_REVISION = 1

    /**
     * A missing revision counts as 0, so it requires selection, as does 0; revision 1 or higher
     * does not.
     */
    fun requiresSelection(revision: Int?): Boolean = (revision ?: 0) < CURRENT_REVISION
}
