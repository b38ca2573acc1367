/*
 * Base for the app's full-screen dialogs. Construction makes the window edge-to-edge with hidden
 * system bars and a transparent, undimmed background. It then subscribes one listener to the
 * billing connection switch and to the price query state. Each change from either source reaches
 * onResult, which does nothing unless a subclass overrides it. The subscription lasts from
 * construction until dismiss.
 */
package com.ixtafen.number.draw.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import billing.GoogleBillingManager
import com.ixtafen.number.draw.R
import listeners.ValueChangeListener

/**
 * 统一沉浸式（全屏）对话框
 *
 * 用法：继承 BaseAppDialog 并调用 setContentView(...)
 */
open class BaseAppDialog @JvmOverloads constructor(
    context: Context,
    themeResId: Int = R.style.AppTheme_ImmersiveAppDialog
) : AppCompatDialog(context, themeResId) {


    /**
     * One instance is both added and removed, so dismiss unregisters the same object that init
     * registered.
     */
    private val listener = ResultListener()

    init {
        // 先应用沉浸式/边缘到边样式，尽可能在 super.onCreate 之前
        applyFullscreen()
        // Both sources feed the same listener, so onResult cannot tell which one changed.
        GoogleBillingManager.getConnectionStateSwitch().addListener(listener)
        GoogleBillingManager.getQueryPriceState().addListener(listener)
    }

    override fun dismiss() {
        super.dismiss()
        GoogleBillingManager.getConnectionStateSwitch().removeListener(listener)
        GoogleBillingManager.getQueryPriceState().removeListener(listener)
    }

    protected fun applyFullscreen() {
        // Without a window, none of the settings below are applied and the method returns.
        val win = window ?: return

        // 1) 边缘到边，允许内容绘制到状态栏/导航栏区域
        WindowCompat.setDecorFitsSystemWindows(win, false)

        // 2) 隐藏系统栏（状态栏+导航栏），并设置“滑出才显示”的沉浸式行为
        WindowCompat.getInsetsController(win, win.decorView)?.let { c ->
            c.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
            // Bars stay hidden; a swipe from the edge shows them briefly, and then they hide
            // again.
            c.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            c.isAppearanceLightStatusBars = false   // 状态栏图标统一为浅色
        }

        // 3) 按 API 级别调整窗口属性
        // 3.1 Android 10(API 29)+ 关闭导航栏对比度增强
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            win.isNavigationBarContrastEnforced = false
        }

        // 3.2 刘海屏模式：Android 9(API 28)+ 允许内容延伸到短边刘海区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The changed params are assigned back through the attributes setter, which makes the
            // window apply the cutout mode.
            win.attributes = win.attributes.apply {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        // 4) 填满窗口（全屏显示）
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        // 5) 去掉 Dialog 窗口自带的背景变暗
        win.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // 窗口背景设为透明
        win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    protected open fun onResult(isSuccess: Boolean) {

    }

    private inner class ResultListener : ValueChangeListener<Boolean> {
        /**
         * The tag and extras are ignored; only the Boolean reaches onResult.
         */
        override fun onValueChange(isSuccess: Boolean, tag: Any, vararg extras: Any?) {
            onResult(isSuccess)
        }
    }
}
