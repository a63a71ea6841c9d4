/*
 * Reports whether the active network advertises internet capability, and returns false when there
 * is none or the lookup fails.
 */
package app.network

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import logging.Logger

object NetworkChecker {
    @JvmStatic
    public fun hasInternet(context: Application): Boolean {
        val service = context.getSystemService(ConnectivityManager::class.java)

        return runCatching {
            // !! throws when the service is missing, and runCatching catches it; a null network or
            // capabilities gives null, which becomes false.
            service!!.getNetworkCapabilities(service.activeNetwork)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
            .onFailure { Logger.log("Karte.Connectivity", "Failed to get the NetworkCapabilities", it) }
            .getOrNull() ?: false
    }
}
