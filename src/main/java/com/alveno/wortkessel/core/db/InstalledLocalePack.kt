/*
 * Holds an installed locale pack's version, checksum and published flag.
 */
package com.alveno.wortkessel.core.db

data class InstalledLocalePack(
    val version: Long,
    val checksum: String,
    val published: Boolean,
)
