/*
 * Shows the rating dialog and routes the user's answer. rate checks the activity and, for
 * automatic prompts, the auto-rate allowance, then requests in-app review info in the background
 * while the dialog is built. The OK button marks the user as rated, sends low automatic star
 * scores to the feedback screen, and otherwise launches the in-app review flow if its info has
 * arrived, falling back to the store page. Each attempt's date is stored as a yyyymmdd integer
 * from now.
 */
package com.ixtafen.number.draw.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.ixtafen.feedback.Feedback
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.data.DataWrap
import com.ixtafen.number.draw.share.view.RateView
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.Calendar
import me.solvino.common.function.DensityUtils

object RateUtils {

    /**
     * Packs the local date as year*10000 + month*100 + day, shifting Calendar's zero-based month
     * by one; month 3 day 5 gives the year followed by 0305, so later dates compare greater.
     */
    private fun now(): Int {
        val instance = Calendar.getInstance()
        return instance.get(Calendar.YEAR) * 10000 +
                (instance.get(Calendar.MONTH) + 1) * 100 + instance.get(Calendar.DAY_OF_MONTH)
    }

    @SuppressLint("InflateParams")
    @JvmStatic
    fun rate(activity: Activity, isAuto: Boolean, cancel: Runnable?): Boolean {
        if (activity.isFinishing) {
            return false
        }

        val rubbish = App.inst.rubbish
        // An automatic prompt clears enableAutoRate before the dialog is shown.
        if (isAuto) {
            if (rubbish.allowAutoRate()) {
                rubbish.enableAutoRate = false
            } else {
                return false
            }
        }
        // Read before the dialog shows, so the click handler uses the rated state from before this
        // prompt.
        val rate = rubbish.isRate
        val manager: ReviewManager = ReviewManagerFactory.create(activity)
        val task = manager.requestReviewFlow()
        // Filled asynchronously; if the request failed or has not finished when OK is pressed,
        // value is still null and the store page opens instead.
        val wrap = DataWrap<Any?>()
        task.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                wrap.value = task.result
            }
        }

        val view = activity.layoutInflater.inflate(R.layout.five_star, null)
        val dialog = AlertDialog.Builder(activity).setView(view).create()
        dialog.setCanceledOnTouchOutside(false)

        val look = { // 到应用商店评论
            val uri = Uri.parse("market://details?id=" + activity.packageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        val btn = view.findViewById<View>(R.id.rate_ok)
        val rateView = view.findViewById<RateView>(R.id.rate_star)
        val text = view.findViewById<View>(R.id.rate_text)
        // Automatic prompts animate the stars and reveal the button when the animation listener
        // fires; manual ones hide the stars and show the button and the star_msg title at once.
        if (isAuto) {
            rateView.startAnimation()
        } else {
            rateView.visibility = View.GONE
            btn.visibility = View.VISIBLE
            text.visibility = View.INVISIBLE
            (view.findViewById<View>(R.id.rate_title) as TextView).setText(R.string.star_msg)
        }
        rateView.setAnimationOnChangedListener{
            btn.visibility = View.VISIBLE
            text.visibility = View.INVISIBLE
        }
        btn.setOnClickListener {
            dialog.dismiss()
            val rubbishRef = App.inst.rubbish
            rubbishRef.isRate = true
            rubbishRef.showSplashAd = false
            LogEvent.rate(true)
            if (isAuto) {
                LogEvent.rate(rateView.star)
                // Scores of 3 or below open the feedback screen and skip both review paths;
                // activity must be a FragmentActivity here.
                if (rateView.star <= 3) {
                    val appid = "3.3.0"
                    val appkey = "YOUR_FEEDBACK_APP_KEY"
                    Feedback.show(activity as FragmentActivity, appid, appkey)
                    return@setOnClickListener
                }
            }
            val info = wrap.value as ReviewInfo?
            if (info != null && !rate && isAuto) {
                try {
                    manager.launchReviewFlow(activity, info)
                } catch (e: Exception) {
                    e.printStackTrace()
                    look()
                }
            } else {
                look()
            }
        }
         // 拒绝评价
        view.findViewById<View>(R.id.rate_no).setOnClickListener {
            dialog.dismiss()
            cancel?.run()
            LogEvent.rate(false)
        }

        dialog.show()
        // The first recorded attempt, when the stored value is 0, writes -1 instead of a date;
        // later attempts store today's value from now.
        rubbish.lastTryRateDate = if (rubbish.lastTryRateDate == 0) -1 else now()
        val window = dialog.window
        if (window != null) {
            val width = DensityUtils.getAppScreenWidth(activity)
            // The dialog is 320dp wide when the screen is at least 600dp wide, otherwise 300dp,
            // and the window's default background is replaced by a transparent one.
            val widthShort = DensityUtils.dip2px(if (width >= DensityUtils.dip2px(600f)) 320f else 300f)
            val lp = window.attributes
            lp.width = widthShort
            window.attributes = lp
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            LogEvent.popupWindow("rate")
        }
        return true
    }

}
