/*
 * Builds legal-document URLs from a fixed base, an optional locale prefix and the document path.
 */
package com.alveno.wortkessel.core.model

object LegalDocumentUrlPolicy {
    private const val BASE_URL = "https://legal-docs.example"

    fun url(document: LegalDocument, appLocale: AppLocale): String {
        // Only RUSSIAN adds a prefix, so path privacy gives BASE_URL/ru/privacy/ and any other
        // locale gives BASE_URL/privacy/.
        val localePrefix = if (appLocale == AppLocale.RUSSIAN) "/ru" else ""
        return "$BASE_URL$localePrefix/${document.path}/"
    }
}
