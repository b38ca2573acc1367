/*
 * Shows a full-screen dialog that renders a bundled HTML page, either the terms of service or the
 * privacy policy, in a web view. The two public companion functions pass an asset file name to
 * showDialog. showDialog stores the name in the private field before the fragment is shown, so
 * onCreateView can read it. onCreateView loads the page and picks the title from the same name.
 * onStart then stretches the dialog window over the whole screen.
 */
package com.cyroren.colour.share.action

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.XDialogFragment
import com.creative.sandbox.number.drawning.coloring.R
import com.cyroren.colour.share.view.FixedWebView

class UserLicenseDialog : XDialogFragment() {

    private var assetName: String? = null

    companion object {

        private fun UserLicenseDialog.setAssetName(s: String) {
            assetName = s
        }

        private fun showDialog(activity: FragmentActivity, html: String) {
            // Adding a fragment to a finishing activity is pointless and can throw, so the request
            // is dropped.
            if (activity.isFinishing)
                return
            val transaction = activity.supportFragmentManager.beginTransaction()
            // A fragment already registered under this tag suppresses a new one, so repeated taps
            // never stack two dialogs.
            activity.supportFragmentManager.findFragmentByTag("UserLicenseDialog") ?: run {
                UserLicenseDialog().apply {
                    setAssetName(html)
                }.show(transaction, "UserLicenseDialog")
            }
        }

        fun showTermsOfService(activity: FragmentActivity) {
            showDialog(activity, "termsofservice.html")
        }

        fun showPrivacyPolicy(activity: FragmentActivity) {
            showDialog(activity, "privacypolicy.html")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it sits in
        // onCreate rather than onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.RateDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dlg_user_license, container, false)
        // With a null name the web view stays blank and the title falls through to the
        // terms-of-service text below.
        assetName?.let {
            val webView = view.findViewById<FixedWebView>(com.cyroren.colour.R.id.html_web_view)
            webView.loadUrl("file:///android_asset/$it")
        }
        view.findViewById<AppCompatImageView>(com.cyroren.colour.R.id.dlg_close).setOnClickListener { dismiss() }
        // Any name other than the exact privacy file name, including null, gets the
        // terms-of-service title.
        if (assetName == "privacypolicy.html") {
            view.findViewById<TextView>(com.cyroren.colour.R.id.dlg_title).setText(R.string.privacy_policy)
        } else {
            view.findViewById<TextView>(com.cyroren.colour.R.id.dlg_title).setText(R.string.term_of_service)
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        val window: Window? = dialog?.window
        // -1 is MATCH_PARENT for both width and height; setting this in onStart applies after the
        // dialog window exists.
        window?.also { w ->
            w.setLayout(-1, -1)
            w.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    // Cache of looked-up views, released when the view is destroyed
    private var viewCache: HashMap<*, *>? = null

    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
