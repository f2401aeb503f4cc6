/*
 * Carries a failed API call as an exception holding the HTTP status, server code, server text and
 * an optional locked feature and action. Callers shown message get a localized string chosen from
 * the code and status, never the server's own text.
 */
package com.alveno.wortkessel.core.net

import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.AccessFeature

class ApiError(
    val status: Int,
    val code: String? = null,
    val serverMessage: String? = null,
    val feature: AccessFeature? = null,
    val action: String? = null,
) : Exception(serverMessage) {

    override val message: String
        get() {
            // Unknown or null codes fall back on status: null code with 401 gives the unauthorised
            // text, code "foo" with 500 gives the generic text.
            val resId = when (code) {
                CODE_FEATURE_LOCKED -> R.string.error_feature_locked
                "invalid_custom_word" -> R.string.error_invalid_custom_word
                "timeout" -> R.string.error_timeout
                "unsupported_locale" -> R.string.error_unsupported_locale
                "locale_not_found" -> R.string.error_locale_not_found
                "dictionary_item_not_found" -> R.string.error_dictionary_item_not_found
                "locale_not_published" -> R.string.error_locale_not_published
                "unsupported_content_manifest" -> R.string.error_unsupported_content_manifest
                else -> if (status == 401) R.string.error_unauthorised else R.string.error_generic
            }
            return tr(resId)
        }

    companion object {
        const val CODE_FEATURE_LOCKED = "feature_locked"
        val TIMEOUT_MESSAGE: String get() = tr(R.string.ui_auto_e4ea1869f4f5)
        const val CODE_TIMEOUT = "timeout"

        /**
         * Status 0 keeps the 401 branch out, and the timeout code resolves message to the timeout
         * text.
         */
        fun timeout() = ApiError(0, CODE_TIMEOUT, TIMEOUT_MESSAGE)
    }
}
