/*
 * Implements ApiPolicyDelegate by forwarding each query and event to the auth repository, the
 * network monitor, or the lock handler passed in by the caller.
 */
package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.model.AccessFeature
import com.alveno.wortkessel.core.net.ApiPolicyDelegate

class AuthApiPolicyDelegate(
    private val networkMonitor: NetworkMonitor,
    private val authRepository: AuthRepository,
    private val onFeatureLockedHandler: (AccessFeature, Boolean) -> Unit,
) : ApiPolicyDelegate {
    /**
     * Reads snapshot.value on every call, so the answer follows the latest auth state.
     */
    override fun isLoggedIn(): Boolean = authRepository.snapshot.value.isLoggedIn

    override fun isOnline(): Boolean = networkMonitor.getIsOnline()

    override fun onSessionExpired() = authRepository.onSessionExpired()

    override fun onFeatureLocked(feature: AccessFeature, locked: Boolean) {
        onFeatureLockedHandler(feature, locked)
    }
}
