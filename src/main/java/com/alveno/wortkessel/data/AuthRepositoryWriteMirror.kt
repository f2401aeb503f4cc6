/*
 * Writes the trusted flag and email into the secure-preferences mirror.
 */
package com.alveno.wortkessel.data

internal fun AuthRepository.writeMirror(trusted: Boolean, email: String?) {
    securePrefs.setMirror(trusted, email)
}
