package com.alveno.wortkessel.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * On success the mirror is always rewritten on the IO dispatcher, even when the loaded snapshot is
 * kept; a failed read changes nothing.
 */
internal suspend fun AuthRepository.hydrateInternalWork(secureRead: kotlinx.coroutines.Deferred<Result<Pair<Boolean, String?>>>) {
    val secureOutcome = secureRead.await()
    secureOutcome.fold(
        onSuccess = { (trusted, email) ->
            withContext(Dispatchers.IO) { writeMirror(trusted, email) }
            val current = _snapshot.value
            // Only apply the stored state while no usable snapshot has been loaded.
            if (current.loadError != null || !current.isLoaded) {
                applyStoredAuthState(trusted, email, null)
            }
        },
        onFailure = {
            // Secure read failed: leave the snapshot and the mirror as they are.
        },
    )
}
