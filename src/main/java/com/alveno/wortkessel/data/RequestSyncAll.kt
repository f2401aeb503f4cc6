package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.model.SyncAllResponse
import com.alveno.wortkessel.core.net.Endpoints

/** Loads the bulk sync payload from the server. */
internal suspend inline fun SyncManager.requestSyncAll(timeoutMs: Long?): SyncAllResponse =
    apiClient.request(Endpoints.syncAll, null, SyncAllResponse.serializer(), timeoutMs, null)
