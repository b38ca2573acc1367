/*
 * Shows a full-screen page that loads a bundled HTML document into a web view and sets a matching
 * title. The close icon acts as back, and the document is chosen from the path of the launch
 * intent's data.
 */
package com.cyroren.colour.modules

import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import com.creative.sandbox.number.drawning.coloring.R
import com.cyroren.colour.R.id
import com.cyroren.colour.share.view.FixedWebView

class EulaActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.dlg_user_license)
        findViewById<AppCompatImageView>(id.dlg_close).setOnClickListener { onBackPressed() }
        // If there is no data URI or no path, nothing is loaded and the title stays as the layout
        // sets it. The path "/eula" picks the terms of service, and any other path picks the
        // privacy policy.
        intent.data?.path?.let {
            if (it == "/eula") {
                findViewById<FixedWebView>(id.html_web_view).loadUrl("file:///android_asset/termsofservice.html")
                findViewById<TextView>(id.dlg_title).setText(R.string.term_of_service)
            } else {
                findViewById<FixedWebView>(id.html_web_view).loadUrl("file:///android_asset/privacypolicy.html")
                findViewById<TextView>(id.dlg_title).setText(R.string.privacy_policy)
            }
        }
    }
}
