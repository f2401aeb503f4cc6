/*
 * Immutable auth state whose defaults describe a logged-out, not-yet-loaded snapshot without
 * errors.
 */
package com.alveno.wortkessel.data

data class AuthSnapshot(
    val isLoggedIn: Boolean = false,
    val email: String? = null,
    val isLoaded: Boolean = false,
    val clearReason: AuthClearReason? = null,
    val loadError: AuthLoadError? = null,
)
