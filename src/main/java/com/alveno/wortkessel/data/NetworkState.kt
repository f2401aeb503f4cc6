package com.alveno.wortkessel.data

/**
 * Aktueller Netzwerk-Snapshot.
 *
 * [isOnline] = Status ist nicht OFFLINE.
 * [isInternetReachable] = validiert bis zum Internet (null = unbekannt, v. a. initial oder ohne Caps).
 */
data class NetworkState(
    val isOnline: Boolean = true,
    val isInternetReachable: Boolean? = null,
    val networkStatus: NetworkStatus = NetworkStatus.UNKNOWN,
    val lastChangedAt: Long = System.currentTimeMillis(),
)
