package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixtafen.number.draw.core.App
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's analytics facade; everything goes to Firebase Analytics.
 *
 * Event parameters set with [setParam] (e.g. "ad_id" while an ad shows) are added to every event
 * until removed; a parameter of the event itself wins over them. Values become Firebase
 * parameters: whole numbers as long, other numbers as double, anything else as its string.
 * Calls may come from any thread.
 */
class AnalyticsTracker private constructor() {

    private val eventParams = ConcurrentHashMap<String, Any>()

    fun logEvent(context: Context, name: String, params: Map<String, Any?>?) {
        val bundle = Bundle()
        for ((key, value) in eventParams) {
            bundle.putValue(key, value)
        }
        params?.forEach { (key, value) -> bundle.putValue(key, value) }
        FirebaseAnalytics.getInstance(context).logEvent(name, bundle)
    }

    /** Same as [logEvent]. */
    fun track(context: Context, name: String, params: Map<String, Any?>?) {
        logEvent(context, name, params)
    }

    /** Adds [key] to every later event; a null [value] removes it. */
    fun setParam(context: Context, key: String, value: Any?) {
        if (value == null) eventParams.remove(key) else eventParams[key] = value
    }

    fun removeParam(context: Context, key: String) {
        eventParams.remove(key)
    }

    /** Same as [removeParam]. */
    fun removeEventParam(context: Context, key: String) {
        removeParam(context, key)
    }

    /** Same as [removeParam]: the ad code calls it to drop "ad_id" once the ad is done. */
    fun trackKey(context: Context, key: String) {
        removeParam(context, key)
    }

    /** Sets a Firebase user property to the string of [value]; null clears it. */
    fun setUserProperty(context: Context, name: String, value: Any?) {
        FirebaseAnalytics.getInstance(context).setUserProperty(name, value?.toString())
    }

    /** Same as [setUserProperty]. */
    fun setValue(context: Context, name: String, value: Any?) {
        setUserProperty(context, name, value)
    }

    /** Clears the user property [name]. */
    fun clearValue(context: Context, name: String) {
        setUserProperty(context, name, null)
    }

    private fun Bundle.putValue(key: String, value: Any?) {
        when (value) {
            null -> return
            is Int, is Long, is Short, is Byte -> putLong(key, (value as Number).toLong())
            is Number -> putDouble(key, value.toDouble())
            else -> putString(key, value.toString())
        }
    }

    companion object {
        private val shared = AnalyticsTracker()

        @JvmStatic
        fun getInstance(): AnalyticsTracker = shared

        /** Same as [getInstance]. */
        @JvmStatic
        fun instance(): AnalyticsTracker = shared

        /** Same as [getInstance]. */
        @JvmStatic
        fun logger(): AnalyticsTracker = shared

        /**
         * Logs the event [eventId] without parameters, with the application context. Dropped
         * before the App is created.
         */
        @JvmStatic
        fun track(eventId: String) {
            val context = App.getContext() ?: return
            shared.logEvent(context, eventId, null)
        }

        /** Logs the action left pending by an ad (e.g. after a reward) as an event. */
        @JvmStatic
        fun sendAction(action: String) {
            track(action)
        }
    }
}
