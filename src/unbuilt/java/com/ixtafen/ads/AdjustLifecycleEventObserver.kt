/*
 * Forwards every activity pause and resume to Adjust's onPause and onResume once registered as
 * lifecycle callbacks.
 */
package com.ixtafen.ads

import android.app.Activity
import com.adjust.sdk.Adjust

class AdjustLifecycleEventObserver: ActivityLifecycleCallbacksAdapter() {
    override fun onActivityPaused(activity: Activity) {
        Adjust.onPause()
    }

    override fun onActivityResumed(activity: Activity) {
        Adjust.onResume()
    }
}
