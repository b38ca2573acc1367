package observer

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches a view's layout and calls back whenever its height changes (for example when the
 * keyboard or a system bar takes part of the window), until the activity is destroyed.
 */
class LayoutWatcher(
    private val activity: Activity,
    private val view: View,
    private val onChanged: () -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {
    private var lastHeight = 0

    fun start() {
        view.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        if (activity.isDestroyed) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            return
        }
        val height = view.height
        if (lastHeight != 0 && height != lastHeight) onChanged()
        lastHeight = height
    }
}
