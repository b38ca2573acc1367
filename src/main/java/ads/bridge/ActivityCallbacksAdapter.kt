/*
 * Gives Application.ActivityLifecycleCallbacks empty bodies for every callback except
 * onActivityResumed, which stays abstract, so a subclass overrides only the events it tracks but
 * must always supply onActivityResumed itself.
 */
package ads.bridge

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * ActivityLifecycleCallbacks适配器
 *
 * @see Application.ActivityLifecycleCallbacks
 */
abstract class ActivityCallbacksAdapter : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
