package navigation

import android.content.Context
import android.view.View
import flow.Flow

/**
 * The screens' way to the main activity's navigation (Flow): the navigation of a screen's view or
 * context, the key of the screen that a view shows, and the services bound for the screens
 * ("BASE" is the ActivityHolder).
 */
object Navigator {
    @JvmStatic
    fun get(view: View): Flow = Flow.get(view)

    @JvmStatic
    fun get(context: Context): Flow = Flow.get(context)

    @JvmStatic
    fun <T> getKey(view: View): T? = Flow.getKey<T>(view)

    @JvmStatic
    fun <T> getKey(context: Context): T? = Flow.getKey<T>(context)

    @JvmStatic
    fun <T> getService(name: String, view: View): T? = Flow.getService<T>(name, view)

    @JvmStatic
    fun <T> getService(name: String, context: Context): T? = Flow.getService<T>(name, context)
}
