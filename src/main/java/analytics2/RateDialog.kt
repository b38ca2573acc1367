/*
 * Shows a rating dialog and sends the answer to the in-app review flow, the store page or
 * feedback. showRateDialog requests review info in the background into a LazyHolder while it
 * builds the dialog, so the review flow can launch only if that request has finished before the
 * user submits. In the star version, a change in the rating animation shows the thanks panel;
 * without stars that panel is shown at once. Tapping the panel runs onRateSubmit and the close
 * button runs onRateSkip; both dismiss the dialog.
 */
package analytics2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.share.view.RateView
import com.ixtafen.number.draw.utils.LogEvent
import com.ixtafen.sdkx.sdkX
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import holder.LazyHolder
import java.util.Calendar
import me.solvino.common.function.DensityUtils

object RateDialog {


    private fun todayDateKey(): Int {
        val cal = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so adding 100 makes the month one-based. For year Y, month
        // index 2 and day 5 the key is Y*10000 + 300 + 5.
        return cal[Calendar.MONTH] * 100 + 100 + cal[Calendar.YEAR] * 10000 + cal[Calendar.DAY_OF_MONTH]
    }

    @JvmStatic
    fun showRateDialog(activity: Activity, hasStar: Boolean, onSkip: Runnable?): Boolean {
        // Returns false when nothing is shown: the activity is finishing, or a star dialog is
        // asked for while shouldShowAds is false. A star dialog that goes ahead first calls
        // setAdAllowed(false).
        if (activity.isFinishing) return false
        val settings = App.requireApp().settings
        if (hasStar) {
            if (!settings.shouldShowAds) return false
            settings.setAdAllowed(false)
        }

        // Read now, before onRateSubmit calls markFirstStart(true), so the submit check uses the
        // value from when the dialog opened. The review flow can launch only if this value is
        // false.
        val isFirstStart = settings.hasStarted
        val manager: ReviewManager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        val reviewResultHolder = LazyHolder<ReviewInfo>()
        request.addOnCompleteListener { task: Task<ReviewInfo?> ->
            onReviewFlowComplete(
                reviewResultHolder,
                task
            )
        }

        val dialogView = activity.layoutInflater.inflate(R.layout.dialog_rate, null)
        val dialog = AlertDialog.Builder(activity).setView(dialogView).create()
        dialog.setCanceledOnTouchOutside(false)
        val onSubmit = Runnable { openStorePage(activity) }

        val panelThanks = dialogView.findViewById<View>(R.id.panel_thanks)
        val rateView = dialogView.findViewById<RateView>(R.id.rate_view)
        val layoutFooter = dialogView.findViewById<View>(R.id.layout_footer)

        if (hasStar) {
            rateView.startAnimation()
        } else {
            rateView.visibility = View.GONE
            panelThanks.visibility = View.VISIBLE
            layoutFooter.visibility = View.INVISIBLE
            dialogView.findViewById<TextView>(R.id.tv_help_question).setText(R.string.thank_you_for_playing)
        }

        rateView.animationOnChangedListener = {
            showThanksPanel(
                panelThanks,
                layoutFooter,
                it
            )
        }
        panelThanks.setOnClickListener { v: View ->
            onRateSubmit(
                dialog,
                hasStar,
                rateView,
                activity,
                reviewResultHolder,
                isFirstStart,
                manager,
                onSubmit,
                v
            )
        }
        dialogView.findViewById<View>(R.id.btn_close)
            .setOnClickListener { v: View -> onRateSkip(dialog, onSkip, v) }
        dialog.show()
        // A tryRate of 0 becomes -1; any other value is replaced by today's key.
        settings.tryRate = if (settings.tryRate == 0) -1 else todayDateKey()
        // Without a window, the dialog is already showing and true is returned, but sizing and the
        // popup log event are skipped.
        val window = dialog.window ?: return true
        val minDp = DensityUtils.dip2px(600f)
        val metrics = DensityUtils.getAppScreenWidth(activity)
        val lp = window.attributes
        // The dialog is 320 dp wide when the screen width is at least 600 dp, otherwise 300 dp.
        lp.width = DensityUtils.dip2px(if ((metrics >= minDp)) 320f else 300f)
        window.attributes = lp
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        LogEvent.popupWindow("rate")
        return true
    }

    private fun onReviewFlowComplete(holder: LazyHolder<ReviewInfo>, task: Task<ReviewInfo?>) {
        // A failed request leaves the holder empty, and onRateSubmit treats that as having no
        // review info.
        if (task.isSuccessful) {
            val info = task.result
            holder.set(info)
        }
    }

    private fun openStorePage(activity: Activity) {
        // A market URI needs a store app to handle it; if none does, the exception is printed and
        // nothing opens.
        val uri = ("market://details?id=" + activity.packageName).toUri()
        val market = Intent(Intent.ACTION_VIEW, uri)
        try {
            activity.startActivity(market)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun showThanksPanel(
        panelThanks: View,
        layoutFooter: View,
        rateView: RateView
    ) {
        panelThanks.visibility = View.VISIBLE
        layoutFooter.visibility = View.INVISIBLE
    }

    private fun onRateSubmit(
        dialog: AlertDialog, hasStar: Boolean, rateView: RateView,
        activity: Activity, holder: LazyHolder<ReviewInfo>, isFirstStart: Boolean,
        manager: ReviewManager, onSubmit: Runnable?, v: View?
    ) {
        dialog.dismiss()
        App.requireApp().settings.markFirstStart(true)
        App.requireApp().settings.isEnabled = false
        LogEvent.rate(true)
        if (hasStar) {
            LogEvent.rate(rateView.star)
            // Three stars or fewer go to feedback and skip both the review flow and the store
            // page.
            if (rateView.star <= 3) {
                sdkX.showFeedback()
                return
            }
        }

        val info: ReviewInfo? = holder.get()
        // The review flow needs review info that is ready, a false start flag from when the dialog
        // opened, and a star dialog rated above 3. If the launch throws, the store page opens
        // instead. Example: 4 stars with no review info yet goes to the store page.
        if (info != null && !isFirstStart && hasStar) {
            try {
                manager.launchReviewFlow(activity, info)
            } catch (e: Exception) {
                e.printStackTrace()
                onSubmit!!.run()
            }
        } else {
            onSubmit!!.run()
        }
    }

    private fun onRateSkip(dialog: AlertDialog, onSkip: Runnable?, v: View?) {
        dialog.dismiss()
        // onSkip is optional; the skip is logged either way.
        if (onSkip != null) {
            onSkip.run()
        }
        LogEvent.rate(false)
    }
}
