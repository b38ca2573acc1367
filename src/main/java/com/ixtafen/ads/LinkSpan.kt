/*
 * Handles taps on policy links and ignores any tap within 500 ms of the last handled one. A URL
 * containing "priva" opens the privacy policy and any other URL opens the terms, through sdkX when
 * the given activity or the widget's context is an Activity, otherwise through showPolicyDialog.
 */
package com.ixtafen.ads

import android.app.Activity
import android.os.SystemClock
import android.text.style.URLSpan
import android.view.View
import com.ixtafen.sdkx.sdkX

abstract class LinkSpan(private val activity: Activity?, private val span: URLSpan, url: String?) :
    URLSpan(url) {
    private var lastClickTime = 0L
    override fun onClick(widget: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime > 500) {
            when (val context = activity ?: widget.context) {
                is Activity -> when {
                    span.url.contains("priva") -> sdkX.showPrivatePolicy(context)
                    else -> sdkX.showTerms(context)
                }

                else -> showPolicyDialog(widget.context, span.url.contains("priva"))
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }
}
