/*
 * Keeps the account's capabilities and last-fetch time as state flows mirrored into Prefs, plus an
 * in-memory locked-feature notice. Until hydrate loads a stored record, or when none exists,
 * capabilities stay DEFAULT with no timestamp. Every capability write holds one mutex while it
 * updates memory and then storage, so no two such writes interleave. The notice is never
 * persisted: hydrate and clear reset it, while showing and dismissing it skip the lock.
 */
package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.model.AccessFeature
import com.alveno.wortkessel.core.model.AccessNotice
import com.alveno.wortkessel.core.model.AccountCapabilities
import com.alveno.wortkessel.core.model.isFreeLimitedEntitlement
import com.alveno.wortkessel.core.storage.Prefs
import com.alveno.wortkessel.core.storage.StoredAccountAccess
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AccessRepository(private val prefs: Prefs) {
    private val mutex = Mutex()
    private val _capabilities = MutableStateFlow(AccountCapabilities.DEFAULT)
    val capabilities: StateFlow<AccountCapabilities> = _capabilities.asStateFlow()
    private val _lastFetchedAt = MutableStateFlow<Long?>(null)
    val lastFetchedAt: StateFlow<Long?> = _lastFetchedAt.asStateFlow()
    private val _activeNotice = MutableStateFlow<AccessNotice?>(null)
    val activeNotice: StateFlow<AccessNotice?> = _activeNotice.asStateFlow()

    /**
     * Read from the current flow value on each access, so it follows the latest capabilities
     * without collecting the flow.
     */
    val isFreeLimitedAccount: Boolean
        get() = isFreeLimitedEntitlement(_capabilities.value.entitlement)

    suspend fun hydrate(): Unit =
        mutex.withLock {
            val stored = prefs.readAccountAccess()
            if (stored != null) {
                _capabilities.value = stored.capabilities
                _lastFetchedAt.value = stored.lastFetchedAt
            }
            _activeNotice.value = null
        }

    suspend fun clear(): Unit =
        mutex.withLock {
            _capabilities.value = AccountCapabilities.DEFAULT
            _lastFetchedAt.value = null
            _activeNotice.value = null
            // Persists DEFAULT with a null timestamp instead of leaving the old record, so a later
            // hydrate restores the cleared state.
            prefs.writeAccountAccess(StoredAccountAccess(AccountCapabilities.DEFAULT, null))
        }

    suspend fun setCapabilities(
        capabilities: AccountCapabilities,
        timestamp: Long = System.currentTimeMillis(),
    ): Unit =
        mutex.withLock {
            _capabilities.value = capabilities
            _lastFetchedAt.value = timestamp
            prefs.writeAccountAccess(StoredAccountAccess(capabilities, timestamp))
        }

    suspend fun updateCapabilities(
        timestamp: Long = System.currentTimeMillis(),
        transform: (AccountCapabilities) -> AccountCapabilities,
    ): Unit =
        mutex.withLock {
            // The transform runs on the value read under the lock, so concurrent updates apply one
            // after another; it must not call a locked method of this class, since the mutex is
            // not reentrant.
            val next = transform(_capabilities.value)
            _capabilities.value = next
            _lastFetchedAt.value = timestamp
            prefs.writeAccountAccess(StoredAccountAccess(next, timestamp))
        }

    fun showLockedFeature(feature: AccessFeature) {
        _activeNotice.value = AccessNotice(feature)
    }

    fun dismissNotice() {
        _activeNotice.value = null
    }

    suspend fun handleLockedFeature(
        feature: AccessFeature,
        showNotice: Boolean = true,
    ) {
        // Revoke the capability that belongs to the locked feature
        updateCapabilities { current ->
            when (feature) {
                AccessFeature.SYNC -> current.copy(sync = false)
                AccessFeature.NEURAL_AUDIO -> current.copy(neuralAudio = false)
                AccessFeature.OFFLINE_AUDIO_PACKS -> current.copy(offlineAudioPacks = false)
                // PAYWALL leaves capabilities unchanged, yet updateCapabilities still stamps the
                // time and rewrites the stored record.
                AccessFeature.PAYWALL -> current
            }
        }
        // The notice appears only after the capability write has finished.
        if (showNotice) {
            showLockedFeature(feature)
        }
    }
}
