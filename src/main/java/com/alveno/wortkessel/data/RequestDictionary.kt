package com.alveno.wortkessel.data

import android.util.Log
import com.alveno.wortkessel.core.net.Endpoints
import java.util.concurrent.CancellationException

/** Loads the word dictionary; null (and a warning) on failure so sync continues with local dictionary flags. */
internal suspend inline fun SyncManager.requestDictionary(timeoutMs: Long?): DictionaryItemsResponse? = try {
    apiClient.request(Endpoints.dictionaryV2All, null, DictionaryItemsResponse.serializer(), timeoutMs, null)
} catch (e: CancellationException) {
    // Rethrow cancellation before the generic catch so a cancelled sync stops instead of being
    // logged and treated as a missing dictionary.
    throw e
} catch (e: Exception) {
    Log.w("SyncManager", "[sync] dictionary fetch/decode failed — keeping local dict flags", e)
    null
}
