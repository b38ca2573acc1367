/*
 * Base activity that runs a fixed creation sequence for subclasses built on a view binding.
 * onCreate cannot be overridden. It may go full screen before the platform onCreate, then calls
 * onBeforeBinding, createBinding, setContentView with the binding root, initWindow, initViews and
 * onViewsReady, in that order. Subscriptions in compositeDisposable are cleared in onDestroy.
 * refreshState runs on every resume and pause, and the system bars are hidden again whenever the
 * window regains focus.
 */
package com.ixtafen.number.draw.share.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import com.ixtafen.number.draw.utils.LogEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import resources.hideSystemBarsOf

abstract class CompositeActivity<V : ViewBinding> : AppCompatActivity() {

    private var viewBinding: V? = null
    /**
     * Throws until createBinding has returned, so it must not be read in onBeforeBinding or
     * earlier.
     */
    protected val binding: V
        get() = viewBinding ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")

    /**
     * clear disposes the held subscriptions but leaves the container usable for new ones.
     */
    val compositeDisposable = CompositeDisposable()

    protected open fun onBeforeBinding(savedInstanceState: Bundle?) {

    }

    /**
     * 隐藏底部导航栏和顶部状态栏
     */
    private fun applyFullScreen() {
        // Draws content under the system bars and hides them, so a swipe shows them only for a
        // moment. The version checks keep the Q-only and P-only calls off older platforms.
        val w = window ?: return
        WindowCompat.setDecorFitsSystemWindows(w, false)
        val controller = WindowCompat.getInsetsController(w, w.decorView) ?: return
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.isAppearanceLightStatusBars = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            w.isNavigationBarContrastEnforced = false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = w.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            w.attributes = lp
        }
    }


    protected abstract fun createBinding(savedInstanceState: Bundle?) : V

    protected open fun initWindow(savedInstanceState: Bundle?) {
        hideSystemBarsOf()
    }

    /**
     * Runs once the content view is set and the window is set up.
     */
    protected open fun initViews(savedInstanceState: Bundle?) {
    }

    /**
     * Runs after initViews.
     */
    protected open fun onViewsReady(savedInstanceState: Bundle?) {
    }

    protected open fun shouldUseFullScreen(): Boolean = true

    protected fun findOrThrow(@IdRes id: Int) : View {
        // Throws instead of returning null when the id is not in the current view hierarchy.
        return findViewById(id) ?: throw NullPointerException("Not found view.")
    }

    /**
     * Called from onResume and onPause.
     */
    protected open fun refreshState(): Boolean = false

    protected fun handleError(ex: Throwable) {
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this runs first.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)

        if (shouldUseFullScreen()) applyFullScreen()
        super.onCreate(savedInstanceState)

        // Sets a process-wide switch that lets vector drawables load from resources on older
        // platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        onBeforeBinding(savedInstanceState)
        viewBinding = createBinding(savedInstanceState)
        setContentView(binding.root)
        initWindow(savedInstanceState)
        initViews(savedInstanceState)
        onViewsReady(savedInstanceState)
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    override fun onPause() {
        LogEvent.SubsExposureManager.sendEvent()
        super.onPause()
        // The boolean result of refreshState is ignored here and in onResume.
        refreshState()
    }

    override fun onResume() {
        super.onResume()
        refreshState()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Bars shown by a swipe or by another window are hidden again when focus returns.
        if (hasFocus) {
            hideSystemBarsOf()
        }
    }

}
