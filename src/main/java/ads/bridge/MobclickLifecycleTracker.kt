/*
 * Forwards each activity's pause and resume to MobclickAgent, passing the activity itself so its
 * statistics follow the lifecycle.
 */
package ads.bridge

import android.app.Activity
import com.umeng.analytics.MobclickAgent

/**
 * 友盟统计生命周期跟踪器
 *
 * @see ActivityCallbacksAdapter
 * @see MobclickAgent
 */
internal class MobclickLifecycleTracker: ActivityCallbacksAdapter() {

    override fun onActivityPaused(activity: Activity) {
        MobclickAgent.onPause(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        MobclickAgent.onResume(activity)
    }

}
