package com.alveno.wortkessel.data

/**
 * Outcome of making sure vocabulary content is available: either it is
 * available (with the reason why), or it could not be provided.
 */
sealed class EnsureContentResult {
    /** Content is available. */
    data class Ok(val reason: OkReason, val wordCount: Int? = null) : EnsureContentResult()

    /** Content could not be provided. */
    data class Failed(val reason: FailReason, val error: Throwable? = null) : EnsureContentResult()

    /**
     * Ok carries one of these; wordCount is null unless given.
     */
    enum class OkReason {
        ALREADY_POPULATED,

        SEEDED_BUNDLED,

        SYNCED_FRESH,

        SYNCED_UPDATED,
    }

    /**
     * Failed carries one of these; its error may be null.
     */
    enum class FailReason {
        EMPTY_OFFLINE,

        DOWNLOAD_FAILED,
    }
}
