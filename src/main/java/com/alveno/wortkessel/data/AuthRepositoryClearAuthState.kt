/*
 * Clears auth state: marks the session untrusted, erases the stored email only on logout, then
 * writes an untrusted mirror holding nextEmail.
 */
package com.alveno.wortkessel.data

internal fun AuthRepository.clearAuthStateWork(reason: AuthClearReason, nextEmail: String?): Result<Unit> {
    runCatching { securePrefs.setSessionTrusted(false) }
    if (reason == AuthClearReason.LOGOUT) {
        runCatching { securePrefs.setSessionEmail(null) }
    }
    // Failures of the earlier writes are swallowed; only this write's failure reaches the caller.
    return runCatching { securePrefs.setMirror(false, nextEmail) }
}
