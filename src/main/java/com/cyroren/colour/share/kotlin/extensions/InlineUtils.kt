/*
 * Parses an HTML string into a Spanned, using legacy mode on Android N and later and the
 * deprecated single-argument parser on older versions.
 */
@file:JvmName("InlineUtils")

package com.cyroren.colour.share.kotlin.extensions

import android.os.Build
import android.text.Html
import android.text.Spanned

inline fun toSpanned(str:String): Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)
} else {
    @Suppress("DEPRECATION")
    Html.fromHtml(str)
}
