/*
 * Receives the queried unfinished work on the main thread and shows the continue card only if the
 * work exists and both the activity and the parent are still reachable.
 */
package com.ixtafen.number.draw.utils

import android.view.ViewGroup

import com.ixtafen.number.draw.database.UserWork
import com.ixtafen.number.draw.share.activity.CompositeActivity

import io.reactivex.rxjava3.functions.Consumer

import java.lang.ref.WeakReference

import kotlin.Result

internal class ShowCardConsumer(
    private val activityRef: WeakReference<CompositeActivity<*>>,
    private val parentRef: WeakReference<ViewGroup>
) : Consumer<Result<UserWork>> {

    override fun accept(result: Result<UserWork>) {
        if (result.isFailure) return
        // Weak references let the activity and parent be collected while the query runs; if either
        // has been cleared, nothing is shown.
        val activity = activityRef.get() ?: return
        val parent = parentRef.get()
        if (parent != null && !activity.isFinishing) {
            val doing = result.getOrThrow()
            ContinueCard.show(activity, parent, doing)
        }
    }

}
