/*
 * Loads a string resource and parses it as HTML into a Spanned, using legacy mode on Android N and
 * later and the deprecated parser before that.
 */
package com.cyroren.colour.share.kotlin.extensions

import android.content.Context
import android.os.Build
import android.support.annotation.StringRes
import android.text.Html
import android.text.Spanned

inline fun getHtmlText(context: Context, @StringRes id: Int): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(context.getString(id), Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(context.getString( id))
    }
}
