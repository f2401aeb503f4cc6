/*
 * Resolves a string resource with format arguments by spreading the vararg into
 * WortkesselApp.localizedString.
 */
package com.alveno.wortkessel.core.i18n

import com.alveno.wortkessel.WortkesselApp

fun tr(
    resId: Int,
    vararg arguments: Any,
): String {
    return WortkesselApp.localizedString(resId, *arguments)
}
