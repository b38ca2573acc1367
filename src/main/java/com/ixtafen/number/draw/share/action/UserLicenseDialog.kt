/*
 * Shows a full-screen DialogFragment with HTML in a web view, a close button and a title chosen by
 * isFullVersion. Both values are read only when the view is created, so they must be set before
 * the fragment builds its view.
 */
package com.ixtafen.number.draw.share.action

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.share.view.FixedWebView
import resources.hideSystemBars

class UserLicenseDialog : DialogFragment() {

    companion object

    private var licenseHtml: String? = null
    private var isFullVersion = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate
        // rather than in onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.NoTitleFullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_user_license, container, false)
        view.findViewById<FixedWebView>(R.id.web).apply {
            // When licenseHtml is null the web view is left blank and the dialog still opens.
            if (licenseHtml != null) {
                loadDataWithBaseURL(null, licenseHtml, "text/html", "UTF-8", null)
            }
        }
        view.findViewById<View>(R.id.close).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.title_text).setText(if (isFullVersion) R.string.privacy else R.string.termsOfService)
        // dialog is non-null here only when the fragment is shown as a dialog; the !! throws if it
        // is embedded as a plain fragment.
        dialog!!.apply {
            window?.hideSystemBars()
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return view
    }
}
