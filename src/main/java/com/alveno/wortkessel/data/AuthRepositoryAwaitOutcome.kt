/*
 * Suspends until the deferred secure read finishes, then returns its result unchanged.
 */
package com.alveno.wortkessel.data

internal suspend fun AuthRepository.awaitSecureRead(secureRead: kotlinx.coroutines.Deferred<Result<Pair<Boolean, String?>>>): Result<Pair<Boolean, String?>> {
    return secureRead.await()
}
