/*
 * Offers to unlock an item either by watching a rewarded video or by going VIP, using a dialog
 * that is built once and reused. The first read of mDialog runs createDialog, which also assigns
 * every lateinit view field. openDialog reads mDialog.isShowing before touching those views, which
 * guarantees they exist. When no video is ready, a background thread polls the SDK and enables the
 * button on the UI thread. Dismissing the dialog interrupts that thread.
 */
package com.cyroren.colour.share.action

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.creative.sandbox.number.drawning.coloring.R
import com.ew.sdk.SDKAgent
import com.cyroren.colour.App
import com.cyroren.colour.common.debug.log.ErrorLogger
import com.cyroren.colour.utils.AdHelper
import me.solvino.common.util.DimenUtils

class VideoDialogAction(private var activity: Activity) {

    private lateinit var mUnLockBtn: View
    private lateinit var mTextViewBtn: TextView
    private lateinit var mUnlockImgView: ImageView
    private lateinit var mView: View
    /**
     * Lazy creation means the view fields are unset until something first reads mDialog.
     */
    private val mDialog: Dialog by lazy {
        createDialog()
    }

    @SuppressLint("InflateParams")
    private fun createDialog(): Dialog {
        mView = LayoutInflater.from(activity).inflate(R.layout.dialog_video, null)
        val dialog = AppCompatDialog(activity).apply {
            setContentView(mView)
            // Interrupting wakes the poller from Thread.sleep with InterruptedException, so its
            // loop returns. If the interrupt lands between sleeps, the next sleep throws at once.
            setOnDismissListener {
                thread?.let {
                    try {
                        it.interrupt()
                    } catch (e: Exception) {
                        ErrorLogger.logError("VideoThread", "Thread is ${e.message}")
                    }
                    thread = null
                }
            }
            // Colour 0 is fully transparent, so only the inflated layout's own background is
            // visible.
            window?.setBackgroundDrawable(ColorDrawable(0))
            window?.setWindowAnimations(R.style.popup_anim)
        }

        mUnlockImgView = mView.findViewById(R.id.dlg_photo)
        mUnLockBtn = mView.findViewById(R.id.gotoAdMovie)
        mView.findViewById<View>(R.id.gotoVipBtn).apply {
            setOnClickListener {
                // This lambda reads mDialog only when clicked, after the lazy initializer has
                // already returned.
                mDialog.dismiss()
                ActivityActions.goToVip(activity)
            }
        }
        mView.findViewById<View>(R.id.gotoCancel).apply {
            setOnClickListener {
                mDialog.dismiss()
            }
        }
        mTextViewBtn = mView.findViewById<TextView>(R.id.sub_video)
        mView.findViewById<TextView>(R.id.sub_vip).apply {
            text = Html.fromHtml(activity.getString(R.string.unlock_for_vip))
        }
        mUnLockBtn.setOnClickListener {
            mDialog.dismiss()
            // Completion is reported through the reward listener registered in openDialog, not
            // here.
            SDKAgent.showVideo("main")
        }
        return dialog
    }

    private var thread: Thread? = null

    fun openDialog(activity: Activity, bitmap: Bitmap?, callBack: () -> Unit) {
        this.activity = activity
        // The listener is replaced on every call, even when the dialog is already open, so only
        // the latest callBack runs.
        App.inst().setRewardListener {
            callBack()
            AdHelper.trackEvent("unlock")
        }
        // An open dialog keeps its current image and button state; only the activity and the
        // callback were updated.
        if (mDialog.isShowing) return
        mUnlockImgView.setImageBitmap(bitmap)
        if (SDKAgent.hasVideo("main")) {
            mUnLockBtn.isEnabled = true
            mTextViewBtn.text = Html.fromHtml(activity.getString(R.string.unlock_for_video))
        } else {
            mUnLockBtn.isEnabled = false
            mTextViewBtn.setText(R.string.please_wait)
            // Poll until a video is available, then enable the unlock button
            thread = Thread(Runnable {
                while (!SDKAgent.hasVideo("main")) {
                    try {
                        Thread.sleep(1500L)
                    } catch (e: InterruptedException) {
                        ErrorLogger.logException(e)
                        return@Runnable
                    }
                }
                // View changes must run on the main thread, so the result of the polling thread is
                // posted back to it.
                activity.runOnUiThread {
                    mTextViewBtn.text = Html.fromHtml(activity.getString(R.string.unlock_for_video))
                    mUnLockBtn.isEnabled = true
                }
            })
            thread?.start()
        }
        mDialog.show()
        mDialog.window?.also {
            val attr = it.attributes
            val config = mDialog.context.resources.configuration
            // The width factor depends on screen size. A tablet with smallestScreenWidthDp 600
            // gets 0.65; a phone at 360 gets 0.85, so a 1080 px wide screen yields a width of 918
            // px.
            val factor = if (config.smallestScreenWidthDp > 590)
                0.65f
            else
                0.85f
            attr.width = (DimenUtils.getScreenWidth(activity) * factor).toInt()
            it.attributes = attr
        }
    }
}
