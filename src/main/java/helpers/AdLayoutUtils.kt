package helpers

import android.content.Context
import android.view.Gravity
import android.view.View
import com.ixtafen.sdkx.ads

/**
 * The space a screen keeps for the SdkX banner. The banner itself is laid over the bottom of the
 * window by the SDK; this shows or hides the reserved container and, once the ad set-up has
 * completed, the banner with it. Callers decide who gets a banner (subscribers get none).
 */
object AdLayoutUtils {

    private var initialized = false

    /** Called once the ad set-up has completed; before that only the container changes. */
    @JvmStatic
    fun setInitialized(value: Boolean) {
        initialized = value
    }

    @JvmStatic
    fun show(container: View) {
        container.visibility = View.VISIBLE
        if (initialized) {
            ads.showBanner(Gravity.BOTTOM)
        }
    }

    @JvmStatic
    fun hide(container: View) {
        container.visibility = View.GONE
        if (initialized) {
            ads.hideBanner()
        }
    }

    /** Height of a banner across the screen width, in pixels. */
    @JvmStatic
    fun getBannerHeight(context: Context): Int = ads.getBannerHeight()
}
