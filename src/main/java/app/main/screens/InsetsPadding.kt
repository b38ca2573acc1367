package app.main.screens

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object InsetsPadding{

    //给视图添加顶部安全区域（刘海或状态栏）内边距
    @JvmStatic
    fun applyTopInset(view: View) {
        installTopInsetListener(view)
    }

    private fun installTopInsetListener(view: View) {
        // This replaces any earlier listener on the view, so repeated calls do not stack padding.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            onApplyTopInsets(v, insets)
        }

    }
    /**
     * Uses the larger of the cutout's safe top inset and the status bar height.
     * Left, right and bottom padding are reset to 0. Returning the insets unchanged lets child
     * views still receive them.
     */
    private fun onApplyTopInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val cutout = insets.displayCutout
        view.setPadding(0, maxOf(cutout?.safeInsetTop ?: 0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top), 0, 0)
        return insets
    }
}
