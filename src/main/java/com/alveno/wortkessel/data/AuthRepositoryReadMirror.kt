/*
 * Reads the mirrored trusted flag and email as a pair.
 */
package com.alveno.wortkessel.data

internal fun AuthRepository.readMirror(): Pair<Boolean?, String?> {
    return securePrefs.getMirrorTrusted() to securePrefs.getMirrorEmail()
}
