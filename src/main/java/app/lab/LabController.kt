/*
 * Runs the lab screen's actions: the free-trial button, a photo import that is unlocked by a
 * rewarded video or offered through a VIP dialog, and a board-size dialog that creates a work and
 * opens the board editor. The screen key and the ActivityHolder are looked up from labView through
 * Navigator on every access, so most entry points do nothing while no holder is registered.
 * initTrialButton is the only place that assigns mAct, and requestStoragePermission reads it, so
 * it must run first. The dialog click handlers live in the companion object, take the dialog,
 * activity and controller as arguments, and dismiss their dialog before acting.
 */
package app.lab

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import app.jalvelio.UserWorkManager
import app.main.screens.ActivityHolder
import app.settings.SettingsManager
import app.support.PermissionHelper
import app.ads.AdListener3
import app.ads.control.AdNetworkChecker
import analytics2.PermissionCallback
import analytics2.Throttle
import ads.AdCenter
import ads.AdType2
import ads.AdEventPool
import resources.getHtmlString
import navigation.Navigator
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.modules.createboard.CreateBoardActivity
import com.ixtafen.number.draw.modules.main.GodActivity
import com.ixtafen.number.draw.modules.main.modules.lab.LabScreen
import com.ixtafen.number.draw.modules.main.modules.lab.LabView
import com.ixtafen.number.draw.share.action.VipDialogHelper
import com.ixtafen.number.draw.ui.StartFreeTrialButton
import com.ixtafen.number.draw.utils.LogEvent
import com.ixtafen.sdkx.sdkX
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

class LabController(private val labView: LabView) {
    /**
     * Assigned only in initTrialButton and read by requestStoragePermission; reading it before
     * assignment throws.
     */
    private lateinit var mAct: GodActivity

    /**
     * A single instance, so getClickListener hands out the same listener on every call; a click
     * shows the ad card with an empty parameter map.
     */
    private val clickListener = View.OnClickListener { onFreeTrialClicked(it) }

    /**
     * Recomputed on each read, so it follows whatever key Navigator currently resolves for
     * labView.
     */
    private val labScreen: LabScreen?
        get() = Navigator.getKey<LabScreen>(labView)

    private val holder: ActivityHolder?
        get() = Navigator.getService<ActivityHolder>("BASE", labView)

    fun initTrialButton() {
        // Does nothing without a LabScreen key; when the key is present, the holder is assumed to
        // be registered too, because the !! throws otherwise.
        labScreen?.let {
            val holder = holder
            mAct = holder!!.activity
            StartFreeTrialButton.attachPadding(labView.rlLayout)
            StartFreeTrialButton.show()
        }
    }

    /**
     * Only removes the rlLayout padding that initTrialButton attached; the button is not hidden
     * here.
     */
    fun showFreeTrialBanner() {
        StartFreeTrialButton.detachPadding(labView.rlLayout)
    }

    fun getClickListener() = clickListener

    fun onImportButtonClicked() {
        // Skipped for a finishing or destroyed activity, since both the permission flow and the
        // picker need a live activity.
        holder?.takeIf { !it.activity.isFinishing && !it.activity.isDestroyed }?.let {
            // On grant, the picker is started with this same holder, not with a fresh lookup.
            requestStoragePermission(it.activity) {
                pickImageAfterPermission(it)
            }
        }
    }

    fun showImportDialog() {
        holder?.run {
            val inflater = activity.layoutInflater
            val view = inflater.inflate(R.layout.dialog_import_layout, null)
            val dialog = Dialog(activity, R.style.Theme_Dialog)
            // The exposure is logged once per dialog build, before anything is shown.
            LogEvent.onSubsExposure("import_picture")
            dialog.setContentView(view)
            val win = dialog.window
            val width = activity.resources.getDimension(R.dimen.dialog_width)
            // Without a window the dialog still shows, just without the transparent background,
            // the animation or the fixed width.
            if (win != null) {
                win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                win.setWindowAnimations(R.style.BottomDialogAnimation)
                win.setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            val unlockView: View = ViewCompat.requireViewById<View>(view, R.id.video_content)
            val tvUnlockTip = ViewCompat.requireViewById<TextView>(view, R.id.video_tip)
            val tvMessage = ViewCompat.requireViewById<TextView>(view, R.id.message)
            tvMessage.text = getHtmlString(activity, R.string.import_btn_desc)
            tvUnlockTip.setText(R.string.is_unlock)
            unlockView.setOnClickListener { onImportPhotoClicked(dialog, activity, this@LabController, it) }
            // An already loaded reward video unlocks the row at once; otherwise a listener waits
            // for a video to load while the dialog is open.
            val hasImportAd = AdEventPool.obtainRewardVideo("ImportPhoto").hasAd(activity)
            if (hasImportAd) {
                unlockView.isActivated = true
                tvUnlockTip.text = getHtmlString(activity, R.string.is_unlocked)
            } else {
                unlockView.isActivated = false
                val callback = VideoUnlockListener(unlockView, tvUnlockTip, activity)
                // The listener is registered globally, so the dismiss hook below removes it again
                // and it cannot update the views of a closed dialog.
                AdCenter.adLoadedListeners.addListener(callback)
                dialog.setOnDismissListener {
                    onImportDialogDismissed(callback, it)
                }
            }

            // The album row opens the VIP dialog instead of the picker.
            val tvFromAlbum = ViewCompat.requireViewById<View>(view, R.id.picture_content)
            tvFromAlbum.setOnClickListener { onImportFromAlbumClicked(dialog, activity, it) }

            val tvCancel = ViewCompat.requireViewById<View>(view, R.id.cancel_btn)
            tvCancel.setOnClickListener { onImportDialogCancelled(dialog, it) }

            dialog.show()
        }
    }

    fun showPlanDialog() {
        holder?.run {
            val view = activity.layoutInflater.inflate(R.layout.dialog_plan_layout, null)
            val dialog = Dialog(activity, R.style.Theme_Dialog)
            dialog.setContentView(view)
            val win = dialog.window
            val width = activity.resources.getDimension(R.dimen.dialog_width)
            if (win != null) {
                win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                win.setWindowAnimations(R.style.BottomDialogAnimation)
                win.setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            // Inside run, this is the ActivityHolder, so the controller is captured by its label.
            val controller = this@LabController
            // Each row hands its size to openCreateBoard, for example plan_64 gives 64, which then
            // reaches CreateBoardActivity.launch twice.
            ViewCompat.requireViewById<View>(view, R.id.plan_16).setOnClickListener {
                onPlanOption16Clicked(dialog, controller, activity, it)
            }
            ViewCompat.requireViewById<View>(view, R.id.plan_32).setOnClickListener {
                onPlanOption32Clicked(dialog, controller, activity, it)
            }
            ViewCompat.requireViewById<View>(view, R.id.plan_64).setOnClickListener {
                onPlanOption64Clicked(dialog, controller, activity, it)
            }
            ViewCompat.requireViewById<View>(view, R.id.plan_128).setOnClickListener {
                onPlanOption128Clicked(dialog, controller, activity, it)
            }
            ViewCompat.requireViewById<View>(view, R.id.cancel_btn).setOnClickListener {
                onPlanDialogCancelled(dialog, it)
            }

            dialog.show()
        }
    }

    /**
     * Throttle drops rapid repeat clicks; the work name comes from the clock, so now = 12345 gives
     * "Cb_12345", and the board opens only when createWork emits.
     */
    private fun openCreateBoard(value: Int, activity: Activity) {
        if (!Throttle.allowClick()) return

        val now = System.currentTimeMillis()
        val name = "Cb_${now}"
        UserWorkManager.createWork(name)
            .subscribe(CreateBoardOnNext(activity, name, value))
            .isDisposed
    }

    /**
     * Flips the import dialog's unlock row to its unlocked look as soon as a video ad loads.
     */
    private class VideoUnlockListener(
        private val view: View,
        private val textView: TextView,
        private val activity: GodActivity,
    ) : AdListener3 {

        private fun markVideoUnlocked() {
            view.isActivated = true
            textView.text = getHtmlString(activity, R.string.is_unlocked)
        }

        /**
         * Other ad types are ignored; the view update is posted to the Android main thread because
         * it touches views, and the listener removes itself after the first video so later loads
         * change nothing.
         */
        override fun onAdLoaded(adType: AdType2) {
            if (adType == AdType2.VIDEO) {
                val scheduler = AndroidSchedulers.mainThread()
                scheduler.scheduleDirect {
                    markVideoUnlocked()
                }

                AdCenter.adLoadedListeners.removeListener(this)
            }
        }
    }

    /**
     * On each emission of the work-creation stream, opens the board editor with the stored name
     * and with the size passed twice.
     */
    private class CreateBoardOnNext(
        private val activity: Activity,
        private val name: String,
        private val value: Int,
    ) : Consumer<Unit> {
        override fun accept(t: Unit) {
            launchCreateBoard(t)
        }

        private fun launchCreateBoard(result: Unit) {
            CreateBoardActivity.launch(activity, name, value, value)
        }
    }

    private class StoragePermissionCallback(
        private val callback: () -> Unit,
        private val labController: LabController,
        private val context: Context,
    ) : PermissionCallback {
        /**
         * The permanently flag is ignored; every denial shows the same snackbar, whose action
         * opens this app's system details page.
         */
        override fun onDenied(permanently: Boolean) {
            Snackbar.make(
                labController.labView,
                R.string.permission_denied,
                Snackbar.LENGTH_SHORT
            )
                .setAction(R.string.go_to_settings) {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", labController.labView.context.packageName, null)
                    }
                    // Started from the context given at construction, which is the holder's
                    // activity when the request comes from the import button.
                    context.startActivity(intent)
                }
                .show()
        }

        override fun onGranted() {
            callback()
        }
    }

    fun requestStoragePermission(context: Context, callback: () -> Unit) {
        // The status comes from mAct, not from the context argument.
        val type = PermissionHelper.checkStorage(mAct)
        val permissionCallback = StoragePermissionCallback(callback, this, context)
        // 0: granted, 1: has to be requested, 2: denied
        when (type) {
            0 -> {
                permissionCallback.onGranted()
            }

            // The callback's onDenied is called directly, so the snackbar shows at once.
            2 -> {
                permissionCallback.onDenied(true)
            }

            // Only stores the callback and the permission name on the activity; issuing the
            // request and later calling back are left to GodActivity.
            1 -> {
                mAct.setPermissionCallback(permissionCallback)
                mAct.setPendingPermission(
                    PermissionHelper.PermissionType.READ_EXTERNAL_STORAGE.permissionName
                )
            }
        }
    }

    /**
     * Reached only after a rewarded import ad and does the same as pickImageAfterPermission, but
     * resolves the holder itself and does nothing without one.
     */
    private fun launchImagePicker() {
        holder?.let { holder ->
            try {
                SettingsManager.getInstance().setAdFree(true)
                val pickIntent = Intent(Intent.ACTION_PICK).apply {
                    type = "image/*"
                }
                // Any activity result handling must match request code 18.
                holder.activity.startActivityForResult(pickIntent, 18)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(holder.activity, R.string.activity_not_found, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    companion object {
        /**
         * Sets the ad-free setting before launching the image picker; with no app able to handle
         * ACTION_PICK, a toast appears instead.
         */
        private fun pickImageAfterPermission(holder: ActivityHolder) {
            try {
                SettingsManager.getInstance().setAdFree(true)
                val pickIntent = Intent(Intent.ACTION_PICK).apply {
                    type = "image/*"
                }
                holder.activity.startActivityForResult(pickIntent, 18)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(holder.activity, R.string.activity_not_found, Toast.LENGTH_SHORT)
                    .show()
            }
        }

        private fun onFreeTrialClicked(view: View) {
            sdkX.showAdCard(HashMap())
        }

        private fun onImportPhotoClicked(
            dialog: Dialog,
            activity: GodActivity,
            labController: LabController,
            view: View,
        ) {
            // The dialog closes before the ad; a false result from showAd means no ad was shown,
            // so the network check runs instead.
            dialog.dismiss()
            val event = AdEventPool.obtainRewardVideo("ImportPhoto")
            if (!event.showAd(activity) {
                    onImportAdResult(labController, it)
                }) {
                AdNetworkChecker.checkNetwork(activity)
            }
        }

        private fun onImportFromAlbumClicked(
            dialog: Dialog,
            activity: GodActivity,
            view: View,
        ) {
            dialog.dismiss()
            VipDialogHelper.showVipDialogWithSource(activity, "ImportPhoto")
        }

        private fun onImportDialogCancelled(dialog: Dialog, view: View) {
            dialog.dismiss()
        }

        /**
         * Only a rewarded result opens the picker; a skipped or failed ad does nothing.
         */
        private fun onImportAdResult(labController: LabController, rewarded: Boolean) {
            if (rewarded) {
                labController.launchImagePicker()
            }
        }

        /**
         * Removes the ad listener when the dialog closes, so it does not outlive the dialog; this
         * hook is set only when the dialog opened locked.
         */
        private fun onImportDialogDismissed(callback: VideoUnlockListener, d: DialogInterface) {
            AdCenter.adLoadedListeners.removeListener(callback)
        }


        /**
         * Each of the four size handlers closes the plan dialog, then requests a board of its own
         * size: 16, 32, 64 or 128.
         */
        private fun onPlanOption16Clicked(
            dialog: Dialog,
            labController: LabController,
            activity: GodActivity,
            view: View,
        ) {
            dialog.dismiss()
            labController.openCreateBoard(16, activity)
        }

        private fun onPlanOption32Clicked(
            dialog: Dialog,
            labController: LabController,
            activity: GodActivity,
            view: View,
        ) {
            dialog.dismiss()
            labController.openCreateBoard(32, activity)
        }

        private fun onPlanOption64Clicked(
            dialog: Dialog,
            labController: LabController,
            activity: GodActivity,
            view: View,
        ) {
            dialog.dismiss()
            labController.openCreateBoard(64, activity)
        }

        private fun onPlanOption128Clicked(
            dialog: Dialog,
            labController: LabController,
            activity: GodActivity,
            view: View,
        ) {
            dialog.dismiss()
            labController.openCreateBoard(128, activity)
        }

        private fun onPlanDialogCancelled(dialog: Dialog, view: View) {
            dialog.dismiss()
        }
    }
}
