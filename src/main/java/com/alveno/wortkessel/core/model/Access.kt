/*
 * Provides a shared account-access message and a check for a free entitlement that has no source.
 */
package com.alveno.wortkessel.core.model

import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr

/**
 * A top-level val, so the string is resolved once when the file class initializes and is not
 * re-read afterwards.
 */
val ACCOUNT_ACCESS_MESSAGE: String = tr(R.string.ui_auto_55b7db187765)

fun isFreeLimitedEntitlement(entitlement: Entitlement): Boolean =
    entitlement.tier == EntitlementTier.FREE && entitlement.source == EntitlementSource.NONE
