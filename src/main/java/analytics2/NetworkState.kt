/*
 * Reports whether an active network is connected at the moment of the call.
 */
package analytics2

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether a network is connected now.
 */
object NetworkState {
    @JvmStatic
    fun isAvailable(context: Context): Boolean {
        // A missing connectivity service or no active network gives false.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return cm?.activeNetworkInfo?.isConnected == true
    }
}
