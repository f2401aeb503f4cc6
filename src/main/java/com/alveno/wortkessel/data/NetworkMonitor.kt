/*
 * Tracks default-network connectivity by turning an initial active-network probe and
 * ConnectivityManager callbacks into a NetworkState held in a StateFlow. Every input passes
 * through apply, which maps the online/reachable pair to a NetworkStatus and only replaces the
 * state when something differs. isOnline and confirmedOffline are derived from that state and
 * shared eagerly in the given scope. confirmedOffline turns true only after OFFLINE has lasted the
 * configured delay. Nothing is observed until start() is called; stop() unregisters the callback,
 * and the started flag makes repeated calls to either one do nothing.
 */
package com.alveno.wortkessel.data

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update

/**
 * Beobachtet Internet-Erreichbarkeit über [ConnectivityManager].
 *
 * Emittiert State-Änderungen und stellt zusätzlich einen verzögerten
 * [confirmedOffline]-Stream bereit, der nur dann `true` wird, wenn der Offline-Zustand
 * länger als [confirmedOfflineDelayMs] anhält.
 */
class NetworkMonitor(
    context: Context,
    scope: CoroutineScope,
    private val confirmedOfflineDelayMs: Long = CONFIRMED_OFFLINE_DELAY_MS,
) {
    private val connectivityManager: ConnectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager

    /**
     * The default state is UNKNOWN with isOnline true, so consumers see online until start()
     * primes the real value.
     */
    private val _state = MutableStateFlow(NetworkState())

    /** State-Updates inkl. Metadaten (Reachability, lastChangedAt). */
    val state: StateFlow<NetworkState> = _state

    /** Bool-Projektion von [state]. */
    val isOnline: StateFlow<Boolean> =
        state
            .map { it.isOnline }
            .distinctUntilChanged()
            .stateIn(scope, SharingStarted.Eagerly, true)

    /**
     * True, wenn das Gerät seit mindestens [confirmedOfflineDelayMs] durchgehend offline ist.
     */
    val confirmedOffline: StateFlow<Boolean> =
        state
            .map { it.networkStatus }
            .distinctUntilChanged()
            .transformLatest { status: NetworkStatus ->
                if (status != NetworkStatus.OFFLINE) {
                    emit(false)
                } else {
                    // transformLatest cancels this delay when a new status arrives. With the
                    // default 1500 ms, a change from OFFLINE to UNKNOWN after 1000 ms never emits
                    // true.
                    delay(confirmedOfflineDelayMs)
                    emit(true)
                }
            }
            .distinctUntilChanged()
            .stateIn(scope, SharingStarted.Eagerly, false)

    /**
     * This guards against registering the callback twice. It is reset when registration throws, so
     * a later start() primes and registers again.
     */
    private var started = false

    private val callback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Reachability is not known yet, so apply yields UNKNOWN: isOnline stays true and
                // confirmedOffline stays false.
                apply(online = true, reachable = null)
            }

            override fun onCapabilitiesChanged(
                network: Network,
                capabilities: NetworkCapabilities,
            ) {
                // Only a validated network with the internet capability counts as reachable. An
                // unvalidated network gives reachable false, which apply maps to OFFLINE even
                // though online is true.
                val reachable =
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                            capabilities.hasCapability(
                                NetworkCapabilities.NET_CAPABILITY_INTERNET,
                            )
                apply(online = true, reachable = reachable)
            }

            override fun onLost(network: Network) {
                apply(online = false, reachable = false)
            }

            override fun onUnavailable() {
                apply(online = false, reachable = false)
            }
        }

    /** Aktueller Snapshot, z. B. für Aktionen außerhalb von Flows. */
    fun getIsOnline(): Boolean = _state.value.isOnline

    private fun apply(online: Boolean?, reachable: Boolean?) {
        val status = when {
            // Any false wins. For example, online true with reachable false gives OFFLINE, both
            // true give ONLINE, and any null gives UNKNOWN.
            online == false || reachable == false -> NetworkStatus.OFFLINE
            online == true && reachable == true -> NetworkStatus.ONLINE
            else -> NetworkStatus.UNKNOWN
        }
        _state.update { current ->
            val derivedOnline = status != NetworkStatus.OFFLINE
            // Returning current when nothing differs leaves the state and its lastChangedAt
            // untouched.
            val unchanged =
                current.networkStatus == status &&
                        current.isInternetReachable == reachable &&
                        current.isOnline == derivedOnline
            if (unchanged) {
                current
            } else {
                // The timestamp moves only on a status change; a change in reachability alone
                // keeps the old time.
                val changeTs =
                    if (current.networkStatus != status) System.currentTimeMillis() else current.lastChangedAt
                NetworkState(
                    isOnline = derivedOnline,
                    isInternetReachable = reachable,
                    networkStatus = status,
                    lastChangedAt = changeTs,
                )
            }
        }
    }

    /**
     * Seeds the state before any callback arrives. No active network counts as OFFLINE, while an
     * active network without capabilities counts as UNKNOWN.
     */
    private fun primeFromActiveNetwork() {
        val active = connectivityManager.activeNetwork
        if (active == null) {
            apply(online = false, reachable = false)
            return
        }
        val caps = connectivityManager.getNetworkCapabilities(active)
        if (caps == null) {
            apply(online = true, reachable = null)
            return
        }
        val reachable =
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                    caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        apply(online = true, reachable = reachable)
    }

    fun start() {
        if (started) return
        started = true
        try {
            primeFromActiveNetwork()
        } catch (e: Exception) {
            // If priming fails, the previous state stays and registration is still attempted.
            Log.w(TAG, "failed to prime network state", e)
        }
        try {
            connectivityManager.registerDefaultNetworkCallback(callback)
        } catch (e: Exception) {
            started = false
            Log.w(TAG, "failed to register network callback", e)
        }
    }

    fun stop() {
        if (!started) return
        started = false
        // Unregister errors are swallowed. started is already false, so a later start() registers
        // again.
        runCatching { connectivityManager.unregisterNetworkCallback(callback) }
    }

    companion object {
        /**
         * Default delay in milliseconds before confirmedOffline turns true.
         */
        const val CONFIRMED_OFFLINE_DELAY_MS = 1500L
        private const val TAG = "NetworkMonitor"
    }
}
