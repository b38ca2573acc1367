/*
 * Reports the Play install referrer to Adjust, starting from the first activity creation this
 * observer sees. A background thread connects an InstallReferrerClient. On OK it reads the
 * referrer, hands it to Adjust on another thread, and then stores a preference flag so later
 * launches skip the lookup. Any other response, or a RemoteException, just closes the connection
 * and leaves the flag unset, so the next process start tries again.
 */
package com.ixtafen.ads

import android.app.Activity
import android.os.Bundle
import android.os.RemoteException
import androidx.core.content.edit
import com.adjust.sdk.Adjust
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlin.concurrent.thread

internal class SdkLifecycleObserver : ActivityLifecycleCallbacksAdapter() {

    /**
     * Set on the first callback so that later activities in the same process don't start another
     * referrer lookup.
     */
    private var inited = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (inited) {
            return
        }
        inited = true

        // 安装引荐
        if (!getAdsPreferences(activity).getBoolean("checkedInstallReferrer", false)) {
            thread {
                val referrerClient = InstallReferrerClient.newBuilder(activity).build()
                referrerClient.startConnection(object : InstallReferrerStateListener {
                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        when (responseCode) {
                            InstallReferrerClient.InstallReferrerResponse.OK -> {
                                val installReferrer: String?
                                try {
                                    installReferrer = referrerClient.installReferrer.installReferrer
                                } catch (e: RemoteException) {
                                    e.printStackTrace()
                                    referrerClient.endConnection()
                                    return
                                }

                                // The flag is written only after sendReferrer returns, so a
                                // failure before that point leads to a retry on the next launch.
                                thread {
                                    Adjust.getDefaultInstance().sendReferrer(installReferrer, activity)
                                    getAdsPreferences(activity).edit {
                                        putBoolean("checkedInstallReferrer", true)
                                    }
                                }

                                referrerClient.endConnection()
                            }
                            else -> referrerClient.endConnection()
                        }
                    }

                    override fun onInstallReferrerServiceDisconnected() {

                    }
                })
            }
        }
    }
}
