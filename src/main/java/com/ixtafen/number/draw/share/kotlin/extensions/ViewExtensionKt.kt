/*
 * View and Context helpers that mirror the Activity and top-level ones, turning string resources
 * into Spanned HTML and finding child views lazily or eagerly.
 */
@file:JvmName("ViewExtensionKt")

package com.ixtafen.number.draw.share.kotlin.extensions

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.StringRes

fun View.getHtmlFromStringRes(@StringRes rid: Int): Spanned {
    // FROM_HTML_MODE_LEGACY keeps the same rendering as the one-argument call used before N.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(context.getString(rid), Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(context.getString(rid))
    }
}

fun Context.getHtmlFromStringRes(@StringRes rid: Int): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this.getString(rid), Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this.getString(rid))
    }
}

inline fun <reified T : View> View.lazyView(@IdRes viewId: Int, mode: LazyThreadSafetyMode = LazyThreadSafetyMode.NONE): Lazy<T> {
    return lazy(mode) { findViewById<T>(viewId)!! }
}

/**
 * Throws IllegalArgumentException with this message when neither this view nor any descendant has
 * the id.
 */
fun <T : View> View.requireView(@IdRes viewId: Int): T {
    return requireNotNull(findViewById<T>(viewId)) { "ID does not reference a View inside this View" }
}
