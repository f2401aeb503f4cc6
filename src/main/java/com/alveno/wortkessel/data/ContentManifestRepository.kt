/*
 * Fetches the content manifest from the API and checks that it is supported. It then publishes the
 * manifest's ready locales as the available learning locales and returns the manifest, so callers
 * get a manifest whose locales have already been applied.
 */
package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.model.ContentLocaleDescriptor
import com.alveno.wortkessel.core.model.ContentManifest
import com.alveno.wortkessel.core.model.LearningLocale
import com.alveno.wortkessel.core.net.ApiClient
import com.alveno.wortkessel.core.net.Endpoints

class ContentManifestRepository(
    private val api: ApiClient,
    private val locales: LocaleRepository,
) {
    suspend fun refresh(): ContentManifest {
        val manifest: ContentManifest = api.request(
            Endpoints.contentManifest,
            null,
            ContentManifest.serializer(),
            null,
            null,
        )
        // Any other schema version or source locale makes require throw IllegalArgumentException,
        // so the available locales stay untouched.
        require(manifest.schemaVersion == 1 && manifest.sourceLocale == "de-DE") {
            "unsupported_content_manifest"
        }
        locales.setAvailableLearningLocales(
            manifest.locales
                .filter(ContentManifestLocaleReady)
                .mapNotNull { descriptor -> LearningLocale.fromValue(descriptor.locale) },
        )
        return manifest
    }

    private companion object {
        val ContentManifestLocaleReady: (ContentLocaleDescriptor) -> Boolean = { it.isReady }
    }
}
