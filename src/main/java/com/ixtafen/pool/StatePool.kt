package com.ixtafen.pool

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/**
 * The app's named state entries ([StateValue]) and the context they need.
 *
 * [init] must run first thing in Application.onCreate: it keeps the application context (read by
 * PrefsHelper to open SharedPreferences) and tracks the activities, keeping these entries up to
 * date:
 * - "curActivity": the last resumed activity, null once it is destroyed;
 * - "foreground": true while any activity is started;
 * - "resumeTime": System.currentTimeMillis() when the app last came to the foreground.
 */
object StatePool {

    @JvmField
    val store = StateStore()

    private var context: Context? = null
    private var startedActivities = 0

    @JvmStatic
    fun init(context: Context) {
        if (this.context != null) return
        val appContext = context.applicationContext ?: context
        this.context = appContext
        (appContext as? Application)?.registerActivityLifecycleCallbacks(ActivityTracker)
    }

    @JvmStatic
    fun getContext(): Context? = context

    /** What ComputedState and LazyState pass to their lambdas: the store, to read other entries from. */
    @JvmStatic
    fun getScope(): Any? = store

    /** The entry [id] for callers of the PoolEntry API; see StateStore.getState. */
    @JvmStatic
    fun obtain(id: String, active: Boolean): PoolEntry = PoolEntry(store.getState(id, active))

    @JvmStatic
    fun get(key: String): Any? = store.get(key)

    @JvmStatic
    fun put(key: String, value: Any?) = store.put(key, value)

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean =
        store.getState(key, true).getBoolean() ?: defaultValue

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, defaultValue: Long = 0L): Long =
        store.getState(key, true).getLong() ?: defaultValue

    private object ActivityTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            if (startedActivities++ == 0) {
                put("resumeTime", System.currentTimeMillis())
                put("foreground", true)
            }
        }

        override fun onActivityResumed(activity: Activity) {
            put("curActivity", activity)
        }

        override fun onActivityStopped(activity: Activity) {
            if (startedActivities > 0 && --startedActivities == 0) {
                put("foreground", false)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Drop the reference so a destroyed activity is not kept alive.
            if (get("curActivity") === activity) put("curActivity", null)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
