/*
 * Forwards each activity's pause and resume callbacks to MobclickAgent, passing the activity
 * along.
 */
package com.ixtafen.ads

import android.app.Activity
import com.umeng.analytics.MobclickAgent

internal class UMLifecycleEventObserver : ActivityLifecycleCallbacksAdapter() {

    override fun onActivityPaused(activity: Activity) {
        MobclickAgent.onPause(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        MobclickAgent.onResume(activity)
    }

}
