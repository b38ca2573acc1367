/*
 * Forwards every activity pause and resume to Adjust.onPause and Adjust.onResume, so Adjust
 * follows the app's foreground state.
 */
package ads.bridge

import android.app.Activity
import com.adjust.sdk.Adjust

/**
 * Adjust生命周期跟踪器
 *
 * @see ActivityCallbacksAdapter
 * @see Activity
 * @see Adjust
 */
internal class AdjustLifecycleTracker : ActivityCallbacksAdapter() {

    override fun onActivityPaused(activity: Activity) {
        Adjust.onPause()
    }

    override fun onActivityResumed(activity: Activity) {
        Adjust.onResume()
    }

}
