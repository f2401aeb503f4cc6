/*
 * Ties a notice to the single access feature it concerns.
 */
package com.alveno.wortkessel.core.model

data class AccessNotice(val feature: AccessFeature)
