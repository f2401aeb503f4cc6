/*
 * Builds the paywall route path, passing the trigger's value as a query parameter.
 */
@file:JvmName("AccessRepositoryKt")

package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.model.FreeLimitPaywallTrigger

fun getFreeLimitPaywallHref(trigger: FreeLimitPaywallTrigger): String = "/paywall?trigger=${trigger.value}"
