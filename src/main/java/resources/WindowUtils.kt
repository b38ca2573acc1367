/*
 * Hides the status and navigation bars with content drawn edge-to-edge. A swipe reveals the bars
 * briefly, and the status bar color is set to white. The Activity extension delegates to its
 * window.
 */
package resources

import android.app.Activity
import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

fun Activity.hideSystemBarsOf() {
    window.hideSystemBars()
}

fun Window.hideSystemBars() {
    WindowCompat.setDecorFitsSystemWindows(this, false)
    WindowInsetsControllerCompat(this, decorView).let { controller ->
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
    statusBarColor = Color.WHITE
}
