/*
 * Bundles one locale's versioned words, examples, sets and string asset map with checksum,
 * published flag and coverage; not marked serializable.
 */
package com.alveno.wortkessel.core.model

data class LocalePack(
    val locale: LearningLocale,
    val version: Int,
    val checksum: String,
    val published: Boolean,
    val coverage: Double,
    val words: List<LocalePackWord>,
    val examples: List<LocalePackExample>,
    val sets: List<LocalePackSet>,
    val assets: Map<String, String>
)
