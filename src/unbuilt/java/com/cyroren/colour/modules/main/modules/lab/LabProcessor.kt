/*
 * Presenter for the lab screen that shows two dialogs: image import and new-board creation. Import
 * opens the gallery picker either after a rewarded video or after the storage permission is
 * granted. Creation opens the board editor at a chosen square size. Each entry point casts the
 * result of Flow.a("BASE", parent) to BaseScreen and returns silently when that is null. attach
 * stores the activity in mAct for refresh. retryCount is shared by checkPermissionThen and
 * requestImportPermissionWith to allow one delayed retry.
 */
package com.cyroren.colour.modules.main.modules.lab

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView

import com.creative.sandbox.number.drawning.coloring.R
import com.ew.sdk.SDKAgent
import com.cyroren.colour.App
import com.cyroren.colour.core.ui.base.ModulePresenter
import com.cyroren.colour.core.ui.base.ResourceText
import com.cyroren.colour.data.services.WorkModelService
import com.cyroren.colour.modules.createboard.CreateBoardActivity
import com.cyroren.colour.modules.main.BaseScreen
import com.cyroren.colour.modules.main.GodActivity
import com.cyroren.colour.share.action.ActivityActions
import com.cyroren.colour.share.view.SquareButton
import com.cyroren.colour.utils.AdHelper
import com.google.android.material.snackbar.Snackbar
import com.umeng.analytics.MobclickAgent

import flow.Flow

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import me.solvino.common.util.DimenUtils
import me.solvino.common.base.AndroidScheduler

import java.util.concurrent.TimeUnit

class LabProcessor(private val parent: LabView) : ModulePresenter<LabView> {

  /**
   * Set only by attach when a LabScreen key exists; reading it earlier throws, and refresh catches
   * that.
   */
  private lateinit var mAct: GodActivity
  /**
   * Reset to 0 by checkPermissionThen and set to 1 after the first failed permission request, so
   * each call retries at most once.
   */
  private var retryCount = 0

  override fun attach() {
    if (Flow.getKey<LabScreen>(parent) != null) {
      mAct = (Flow.a("BASE", parent)!! as BaseScreen).activity()
    }
  }

  @SuppressLint("CheckResult")
  private fun openImagePicker() {
    val baseScreen = Flow.a("BASE", parent) as BaseScreen? ?: return
    try {
      App.instance().preferences().edit().putInt("CCKgG", 1).apply()
      val it = Intent(Intent.ACTION_PICK)
      it.type = "image/*"
      baseScreen.activity().startActivityForResult(it, 18)
    } catch (e: ActivityNotFoundException) {
      Toast.makeText(
          baseScreen.activity(), R.string.unexpected_error_read_image, Toast.LENGTH_SHORT
      ).show()
    }
  }

  fun requestImportPermission() {
    val baseScreen = Flow.a("BASE", parent) as BaseScreen? ?: return
    // On grant, this runs the same steps as openImagePicker. On denial, a snackbar's action opens
    // this app's details page in system settings. Errors are only printed.
    baseScreen.activity().rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe({ grated ->
      if (grated) {
        try {
          App.instance().preferences().edit().putInt("CCKgG", 1).apply()
          val it = Intent(Intent.ACTION_PICK)
          it.type = "image/*"
          baseScreen.activity().startActivityForResult(it, 18)
        } catch (e: ActivityNotFoundException) {
          Toast.makeText(
              baseScreen.activity(), R.string.unexpected_error_read_image, Toast.LENGTH_SHORT
          ).show()
        }
      } else {
        // 需要设置权限
        Snackbar.make(parent, R.string.request_permission_please, Snackbar.LENGTH_SHORT).setAction(
            R.string.action_settings
        ) {
          val localIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
          localIntent.data = Uri.fromParts("package", parent.context.packageName, null)
          baseScreen.activity().startActivity(localIntent)
        }.show()
      }
    }, { it.printStackTrace() })
  }

  @SuppressLint("CheckResult")
  fun openImportDlg() {
    val baseScreen = Flow.a("BASE", parent) as BaseScreen? ?: return
    val activity = baseScreen.activity()
    // Inflated with a null root, so the root's layout params are ignored; the size is set on the
    // window below instead.
    val v = baseScreen.activity().layoutInflater.inflate(R.layout.dlg_lab_import, null)
    val dialog = Dialog(activity, R.style.ThemeOverlay_AppCompat_Dialog)
    dialog.setContentView(v)
    val window = dialog.window
    // Width is 380dp on large screens and 300dp otherwise, with wrap-content height; the
    // transparent ColorDrawable(0) lets the layout's own background show.
    val dpw = DimenUtils.dpToPx(if (DimenUtils.isLargeScreen()) 380.0f else 300.0f)
    window?.setBackgroundDrawable(ColorDrawable(0))
    window?.setWindowAnimations(R.style.popup_anim)
    window?.setLayout(dpw, FrameLayout.LayoutParams.WRAP_CONTENT)

    val ad = v.findViewById<FrameLayout>(R.id.gotoAdMovie)
    val subAd = v.findViewById<AppCompatTextView>(R.id.sub_video)
    val subVip = v.findViewById<TextView>(R.id.sub_vip)
    subVip.text = ResourceText.load(activity, R.string.subscribe_get_unlimited)
    subAd.setText(R.string.please_wait)
    // The video button stays disabled and shows a wait text until polling reports a video.
    ad.isEnabled = false
    ad.setOnClickListener {
      // The reward callback is registered before the video is shown; on reward it records it,
      // opens the picker and logs an event. Dismissing first also stops the poll via the dismiss
      // listener.
      App.instance().setVideoRewardCallback {
        AdHelper.recordReward("import")
        this@LabProcessor.openImagePicker()
        MobclickAgent.onEvent(activity, "import_p_ad_v")
      }
      dialog.dismiss()
      SDKAgent.showVideo("main")
    }
    //广告监听回调
    Observable.interval(0, 2, TimeUnit.SECONDS).map {
      return@map SDKAgent.hasVideo("main")
    }.subscribeOn(io.reactivex.i0.b_2.b()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<Boolean> {
          private lateinit var disposable: Disposable
          override fun onComplete() {
            disposable.dispose()
          }

          override fun onSubscribe(d: Disposable) {
            this.disposable = d
            // However the dialog closes, dismissal disposes the poll.
            dialog.setOnDismissListener {
              d.dispose()
            }
          }

          override fun onNext(t: Boolean) {
            handleAdResult(t)
          }

          private fun handleAdResult(t: Boolean) {
            // The first true stops polling and enables the button; false keeps polling.
            if (t) {
              // 广告可用
              disposable.dispose()
              ad.isEnabled = true
              subAd.text = ResourceText.load(activity, R.string.unlock_for_video_func)
            }
          }

          override fun onError(e: Throwable) {
            disposable.dispose()
          }
        })

    // The subscription button closes the dialog before opening the VIP screen.
    val gotoVipBtn = v.findViewById<FrameLayout>(R.id.gotoVipBtn)
    gotoVipBtn.setOnClickListener {
      dialog.dismiss()
      ActivityActions.gotoVip(activity)
    }
    v.findViewById<View>(R.id.gotoCancel).setOnClickListener { dialog.dismiss() }
    dialog.show()
  }

  private fun createBoard(sizeLevel: Int, activity: Activity) {
    // The key is "Cb_" plus the current time in milliseconds. It is registered with
    // WorkModelService before the editor launches, and sizeLevel is passed as both dimensions.
    val key = "Cb_${System.currentTimeMillis()}"
    WorkModelService.addCreateBoardToWork(key)
    CreateBoardActivity.launch(activity, key, sizeLevel, sizeLevel)
  }

  @SuppressLint("CheckResult")
  fun openCreateBoardDlg() {
    val baseScreen = Flow.a("BASE", parent) as BaseScreen? ?: return
    val activity = baseScreen.activity()
    val v = baseScreen.activity().layoutInflater.inflate(R.layout.dlg_create_board, null)
    val dialog = Dialog(activity, R.style.ThemeOverlay_AppCompat_Dialog)
    dialog.setContentView(v)
    val window = dialog.window
    val dpw = DimenUtils.dpToPx(if (DimenUtils.isLargeScreen()) 360.0f else 300.0f)
    window?.setBackgroundDrawable(ColorDrawable(0))
    window?.setWindowAnimations(R.style.popup_anim)
    window?.setLayout(dpw, FrameLayout.LayoutParams.WRAP_CONTENT)

    // The four buttons map to 16, 32, 64 and 128 cell squares; each closes the dialog first.
    v.findViewById<SquareButton>(R.id.size_16).setOnClickListener {
      dialog.dismiss()
      createBoard(16, activity)
    }
    v.findViewById<SquareButton>(R.id.size_32).setOnClickListener {
      dialog.dismiss()
      createBoard(32, activity)
    }
    v.findViewById<SquareButton>(R.id.size_64).setOnClickListener {
      dialog.dismiss()
      createBoard(64, activity)
    }
    v.findViewById<SquareButton>(R.id.size_128).setOnClickListener {
      dialog.dismiss()
      createBoard(128, activity)
    }
    v.findViewById<View>(R.id.gotoCancel).setOnClickListener { dialog.dismiss() }
    dialog.show()
  }

  @SuppressLint("CheckResult")
  private fun requestImportPermissionWith(callback: () -> Unit) {
    val baseScreen = Flow.a("BASE", parent) as BaseScreen? ?: return
    // No request is made for a finishing or destroyed activity; isDestroyed exists only above
    // JELLY_BEAN, hence the version check.
    if (baseScreen.activity().isFinishing) return
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN &&
        baseScreen.activity().isDestroyed
    ) return
    baseScreen.activity().rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe({ grated ->
      if (grated) {
        // The callback runs only on grant; denial shows the same settings snackbar as
        // requestImportPermission.
        callback()
      } else {
        // 需要设置权限
        Snackbar.make(parent, R.string.request_permission_please, Snackbar.LENGTH_SHORT).setAction(
            R.string.action_settings
        ) {
          val localIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
          localIntent.data = Uri.fromParts("package", parent.context.packageName, null)
          baseScreen.activity().startActivity(localIntent)
        }.show()
      }
    }, {
      // The first error posts one retry with the same callback after 100 ms; a second error is
      // printed. Trace: checkPermissionThen sets 0, error sets 1 and retries, another error
      // prints.
      if (retryCount > 0) {
        it.printStackTrace()
      } else {
        retryCount = 1
        AndroidScheduler.mainHandler().postDelayed({
          this@LabProcessor.requestImportPermissionWith(callback)
        }, 100)
      }
    })
  }

  override fun refresh() {
    try {
      // The catch also covers mAct not yet set by attach.
      mAct.clearResumeProxy()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  fun checkPermissionThen(callback: () -> Unit) {
    // Resetting here gives every external call its own single retry.
    retryCount = 0
    requestImportPermissionWith(callback)
  }
}
