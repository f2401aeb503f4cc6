/*
 * Serializable Google and Apple flags; each defaults to null when absent.
 */
package com.alveno.wortkessel.ui.screens.auth

import kotlinx.serialization.Serializable

@Serializable
internal data class SocialProvidersResponse(
    val google: Boolean? = null,
    val apple: Boolean? = null,
)
