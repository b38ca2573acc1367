/*
 * Reports a pressed state and then a released state to a callback for each touched view. attach
 * uses the callback to dim the view to alpha 0.7. A release is held back so the pressed state
 * lasts at least 120 ms, using delayed runnables on a main-looper handler that carry the view as
 * their token. The next ACTION_DOWN on that view cancels any pending release.
 */
package app.feedback

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

object TouchFeedback {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * One timestamp is shared by every attached view.
     */
    private var lastPressTime = 0L

    @JvmStatic
    fun attach(view: View) {
        setFeedbackListener(view) { target, pressed ->
            setViewAlpha(target, pressed)
        }
    }

    @JvmStatic
    fun setFeedbackListener(
        view: View,
        callback: (View, isPressed: Boolean) -> Unit
    ) {
        // The view registered here is passed as outerView, and it is the one the callback
        // receives.
        view.setOnTouchListener { target, event ->
            handleTouch(callback, view, target, event)
        }
    }

    private fun setViewAlpha(view: View, isPressed: Boolean) {
        view.alpha = if (isPressed) 0.7f else 1f
    }

    private fun handleTouch(
        callback: (View, isPressed: Boolean) -> Unit,
        outerView: View,
        innerView: View,
        event: MotionEvent
    ): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Pending releases for this view are cancelled so an old delayed release cannot undo
            // the new press.
            handler.removeCallbacksAndMessages(outerView)
            lastPressTime = System.currentTimeMillis()
            callback(outerView, true)
        } else if (event.action == MotionEvent.ACTION_UP) {
            // The pressed state stays visible for at least 120 ms
            val now = System.currentTimeMillis()
            // An up 50 ms after the down is reported at uptime + 70. An up after 120 ms or more is
            // reported immediately.
            if (now - lastPressTime >= 120L) {
                callback(outerView, false)
            } else {
                handler.postAtTime(
                    {
                        notifyReleased(callback, outerView)
                    },
                    outerView,
                    SystemClock.uptimeMillis() + 120 - (now - lastPressTime)
                )
            }
        } else if (event.action == MotionEvent.ACTION_CANCEL) {
            // A cancel uses the same 120 ms minimum as a release.
            val now = System.currentTimeMillis()
            if (now - lastPressTime >= 120L) {
                callback(outerView, false)
            } else {
                handler.postAtTime(
                    {
                        notifyCancelled(callback, outerView)
                    },
                    outerView,
                    SystemClock.uptimeMillis() + 120 - (now - lastPressTime)
                )
            }
        }
        // Returning false lets the view's own onTouchEvent still handle the event.
        return false
    }

    private fun notifyReleased(
        callback: (View, isPressed: Boolean) -> Unit,
        outerView: View
    ) {
        callback(outerView, false)
    }

    private fun notifyCancelled(
        callback: (View, isPressed: Boolean) -> Unit,
        outerView: View
    ) {
        callback(outerView, false)
    }
}
