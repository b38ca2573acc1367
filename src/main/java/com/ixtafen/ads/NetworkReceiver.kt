/*
 * For intents whose action ends with the given suffix, re-reads the active network from the
 * ConnectivityManager. It stores the result in the shared networkConnected flag and passes it to
 * every registered network callback.
 */
package com.ixtafen.ads

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class NetworkReceiver(private val action: String, private val manager: ConnectivityManager) :
    BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != null) {
            if (intent.action.endsWith(action)) {
                val activeNetwork = manager.activeNetworkInfo
                networkConnected = activeNetwork != null && activeNetwork.isConnected
                networkCallbacks.forEach {
                    it.invoke(networkConnected)
                }
            }
        }
    }
}
