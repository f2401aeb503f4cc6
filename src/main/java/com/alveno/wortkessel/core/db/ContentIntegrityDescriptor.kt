/*
 * Immutable summary of one locale's content version, checksum, coverage and publish state.
 */
package com.alveno.wortkessel.core.db

data class ContentIntegrityDescriptor(
    val locale: String,
    val version: Long,
    val checksum: String,
    val coverage: Double,
    val published: Boolean,
)
