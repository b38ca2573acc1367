/*
 * Answers screen questions from a Context's current resources: the status bar height in pixels,
 * and whether the layout is large or bigger, or in portrait.
 */
package app.ixtafen

import android.content.Context
import android.content.res.Configuration

object ScreenUtils {

    // Reads the internal status_bar_height dimen through reflection
    fun getStatusBarHeight(context: Context): Int {
        return try {
            val dimenClass = Class.forName("com.android.internal.R\$dimen")
            val dimens = dimenClass.newInstance()
            val field = dimenClass.getField("status_bar_height")
            // The field holds a resource id; any lookup or parse failure lands in the catch and
            // yields 0.
            val resId = Integer.parseInt(field[dimens].toString())
            context.resources.getDimensionPixelSize(resId)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun isLargeScreen(context: Context): Boolean {
        // The mask keeps only the size bits, so large and xlarge pass while small, normal and
        // undefined fail.
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    fun isPortrait(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }
}
