/*
 * Opens the app's Facebook page and an Instagram profile, using the installed apps when possible
 * and web URLs otherwise. Each fallback start goes through startActivitySafely, which prints and
 * swallows any exception.
 */
package analytics2

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.net.toUri
import com.ixtafen.number.draw.core.App

object SocialLinks {

    private fun buildFacebookUrl(pageId: String): String {

        val pm = App.requireApp().packageManager
        var uri: String
        try {
            val pi = pm.getPackageInfo("com.facebook.katana", 0)
            val versionCode = ((if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) pi.versionCode.toLong()
                     else pi.getLongVersionCode()))
            uri = if (versionCode >= 3002850) {
                "fb://facewebmodal/f?href=https://www.facebook.com/$pageId"
            } else {
                "fb://page/$pageId"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // If the Facebook app is not installed, a plain web URL is used.
            uri = "https://www.facebook.com/" + pageId
        }
        return uri
    }

    private fun startActivitySafely(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openFacebookPage(context: Context) {
        val facebookIntent = Intent(Intent.ACTION_VIEW)
        val facebookUrl = buildFacebookUrl("ExamplePage")
        facebookIntent.setData(facebookUrl.toUri())
        startActivitySafely(context, facebookIntent)
    }

    fun openInstagramProfile(context: Context, mInstagramId: String) {
        val uri = ("http://instagram.com/_u/" + mInstagramId).toUri()
        val likeIng = Intent(Intent.ACTION_VIEW, uri)
        // The intent targets the Instagram package. If starting it throws, for example because the
        // app is missing, the profile opens as a web URL with no package set.
        likeIng.setPackage("com.instagram.android")
        try {
            context.startActivity(likeIng)
        } catch (ignored: Exception) {
            startActivitySafely(
                context,
                Intent(Intent.ACTION_VIEW, (("http://instagram.com/" + mInstagramId).toUri()))
            )
        }
    }
}
