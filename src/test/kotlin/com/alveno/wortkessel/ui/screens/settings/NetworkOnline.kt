/*
 * Tells every network callback registered with Robolectric's ConnectivityManager shadow that a
 * network now has internet and validated capabilities, so code that listens for connectivity
 * treats the device as online.
 */
package com.alveno.wortkessel.ui.screens.settings

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Robolectric's network has no validated internet; the app's NetworkMonitor hears that it has. */
internal fun reportNetworkOnline(context: Context) {
    val capabilities = ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
    // A copy of the callback list is walked, so a callback that registers or unregisters while
    // being notified does not disturb the iteration.
    shadowOf(context.getSystemService(ConnectivityManager::class.java)).networkCallbacks.toList()
        .forEach { it.onCapabilitiesChanged(ShadowNetwork.newInstance(1), capabilities) }
}
