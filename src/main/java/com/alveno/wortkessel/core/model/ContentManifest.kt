/*
 * Serializable manifest holding schema version, source locale, a base descriptor and locale
 * descriptors.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ContentManifest(
    val schemaVersion: Int,
    val sourceLocale: String,
    val base: ContentBaseDescriptor,
    val locales: List<ContentLocaleDescriptor>,
)
