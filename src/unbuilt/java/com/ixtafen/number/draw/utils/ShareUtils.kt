/*
 * Opens the app's social pages: gotoFacebook picks a URL by whether and which version of the
 * Facebook app is installed, and gotoIns targets the Instagram app first, falling back to the web
 * page. Launch failures are caught and printed, not thrown.
 */
package com.ixtafen.number.draw.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.ixtafen.number.draw.core.App

object ShareUtils {

    private fun getFacebookPageURL(pageId: String): String {
        var facebookUrl: String
        val packageManager: PackageManager = App.inst.packageManager
        facebookUrl = try {
            val versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) longVersionCode
                else versionCode.toLong()
            }
            if (versionCode >= 3002850) { //newer versions of fb app
                "fb://facewebmodal/f?href=https://www.facebook.com/$pageId"
            } else { //older versions of fb app
                "fb://page/$pageId"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            "https://www.facebook.com/$pageId" //normal web url
        }
        return facebookUrl
    }

    /**
     * Swallows any exception, so a missing handler leaves nothing opened and no crash.
     */
    private fun startActivity(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun gotoFacebook(context: Context) {
        val pageId = "NumberDraw"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(getFacebookPageURL(pageId))
        startActivity(context, intent)
    }

    fun gotoIns(context: Context, mInstagramId: String) {
        val uri = Uri.parse("http://instagram.com/_u/$mInstagramId")
        val likeIng = Intent(Intent.ACTION_VIEW, uri)
        // Pinning the package makes startActivity throw when the app is absent, which switches to
        // the unpinned web URL below.
        likeIng.setPackage("com.instagram.android")
        try {
            context.startActivity(likeIng)
        } catch (e: Exception) {
            startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/$mInstagramId")))
        }
    }
}
