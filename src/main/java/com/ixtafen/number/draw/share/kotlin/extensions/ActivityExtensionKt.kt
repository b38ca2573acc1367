/*
 * Activity and Window helpers for immersive mode and view lookup; the Activity hideSystemUI only
 * forwards to the Window version.
 */
@file:JvmName("ActivityExtensionKt")

package com.ixtafen.number.draw.share.kotlin.extensions

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.Window
import androidx.annotation.IdRes
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

fun Activity.hideSystemUI() = window.hideSystemUI()

/**
 * The lookup runs on first read, not at declaration, and the !! throws if the id is absent at that
 * moment.
 */
inline fun <reified T : View> Activity.lazyView(@IdRes viewId: Int, mode: LazyThreadSafetyMode = LazyThreadSafetyMode.NONE): Lazy<T> {
    return lazy(mode) { findViewById<T>(viewId)!! }
}

fun <T : View> Activity.requireView(@IdRes viewId: Int): T {
    return requireNotNull(findViewById<T>(viewId)) { "ID does not reference a View inside this View" }
}

/**
 * Lets content draw behind the system bars, hides them, and lets a swipe show them temporarily.
 */
fun Window.hideSystemUI() {
    WindowCompat.setDecorFitsSystemWindows(this, false)
    val windowInsetsController = WindowInsetsControllerCompat(this, decorView)
    windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
    windowInsetsController.systemBarsBehavior =
        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    statusBarColor = Color.WHITE
}
