/*
 * Shows a full-screen page with a close button and a web view, choosing between a bundled
 * terms-of-service page and a privacy-policy page by the path of the launching intent's URI.
 */
package com.cyroren.colour.modules.eula

import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.share.view.FixedWebView

class EulaActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.dialog_user_license)

        findViewById<AppCompatImageView>(R.id.close).setOnClickListener { onBackPressed() }

        // Nothing is loaded when the intent has no data or path; any path other than exactly
        // "/eula", such as "/privacy" or "/eula/", shows the privacy policy.
        intent.data?.path?.apply {
            if ("/eula" == (this)) {
                findViewById<FixedWebView>(R.id.web).loadUrl("file:///android_asset/term/tos.html")
                findViewById<TextView>(R.id.title_text).setText(R.string.termsOfService)
            } else {
                findViewById<FixedWebView>(R.id.web).loadUrl("file:///android_asset/privacypolicy.html")
                findViewById<TextView>(R.id.title_text).setText(R.string.privacy)
            }
        }
    }
}
