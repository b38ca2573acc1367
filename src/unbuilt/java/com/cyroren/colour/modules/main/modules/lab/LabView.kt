/*
 * A LinearLayout for the lab page that hands import and create actions to LabProcessor, attaching
 * it after inflation and refreshing it on detach. When Flow yields a LabScreen for this view, it
 * either shows a promo image and caption or pushes the create button down. It then waits for
 * layout and sets the captions' bottom margins from the create button's measured height. App and
 * its preferences are resolved lazily on first use.
 */
package com.cyroren.colour.modules.main.modules.lab

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.cyroren.colour.App
import com.cyroren.colour.R
import com.cyroren.colour.core.arch.base.ErrorLogger
import com.cyroren.colour.utils.AdHelper
import com.cyroren.colour.utils.store.StoreUtils
import com.umeng.analytics.MobclickAgent

import flow.Flow

import promo.ads.gate.AdGate

class LabView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
)
  : LinearLayout(context, attrs, defStyleAttr) {
  /**
   * Lazy, so App.inst() and its preferences are not touched while the view is constructed.
   */
  private val appDelegate = lazy { App.inst() }
  private val app by appDelegate
  private val preferencesDelegate = lazy { app.preferences }
  private val preferences by preferencesDelegate


  private val processor = LabProcessor(this)

  override fun onFinishInflate() {
    super.onFinishInflate()

    processor.attach()
    // Lab 导入
    findViewById<AppCompatImageView>(R.id.mImportBtn).setOnClickListener {
      // -4 is the default returned when "CCKgG" is unset. The ad-gated dialog is used only when a
      // value is stored, it is 0 or below, and the user is not VIP. For example, a stored 0 goes
      // through withAd, while a missing key goes straight to the permission request.
      val entryMaxCount = preferences.getInt("CCKgG", -4)
      if(entryMaxCount != -4
          && entryMaxCount <= 0
          && !App.inst().isVip()) {
        processor.withAd {
          processor.openImportDlg()
        }
      } else {
        processor.requestImportPermission()
      }
    }
    if(Flow.b<LabScreen>(this) != null) {
      // "dn2vZ" defaults to true and is set false after the first promo tap, so the promo shows
      // until the user taps it once.
      if(AdGate.isEnabled() && preferences.getBoolean("dn2vZ", true)) { // add ad
        with(findViewById<ImageView>(R.id.mNoDraw3dAD)) {
          visibility = VISIBLE
        }
        with(findViewById<TextView>(R.id.mNoDraw3dADText)) {
          visibility = VISIBLE
        }
        findViewById<AppCompatImageView>(R.id.mNoDraw3dAD).setOnClickListener {
          StoreUtils.openStore(context, "com.no.draw.color.by.number")
          preferences.edit().putBoolean("dn2vZ", false).apply()
          MobclickAgent.onEvent(context, "NoDraw3D")
          AdHelper.showAd()
        }
      } else {
        // Without the promo, the create button gets a dp_12 top margin instead.
        val params = findViewById<ImageView>(R.id.mCreateBtn).layoutParams as RelativeLayout.LayoutParams
        params.setMargins(0, context.resources.getDimensionPixelSize(com.creative.sandbox.number.drawning.coloring.R.dimen.dp_12), 0, 0)
        findViewById<ImageView>(R.id.mCreateBtn).layoutParams = params
      }
      // 保证 View 的高度计算完成
      post {
        val btnHeight = findViewById<ImageView>(R.id.mCreateBtn).height.toFloat()
        val textHeight = findViewById<TextView>(R.id.mCreateText).height.toFloat()
        // For example, with btnHeight 166 and textHeight 20, the margin is 0.042168673*166 = 7
        // plus (35 - 20) / 2 = 7.5, giving 14.5, which becomes 14 px after toInt.
        val margin = 0.042168673f * btnHeight + (0.21084337f * btnHeight - textHeight) / 2
        var params: RelativeLayout.LayoutParams = findViewById<TextView>(R.id.mCreateText).layoutParams as RelativeLayout.LayoutParams
        params.setMargins(0, 0, 0, margin.toInt())
        findViewById<TextView>(R.id.mCreateText).layoutParams = params
        params = findViewById<TextView>(R.id.mImportText).layoutParams as RelativeLayout.LayoutParams
        params.setMargins(0, 0, 0, margin.toInt())
        findViewById<TextView>(R.id.mImportText).layoutParams = params
        val mNoDraw3dADText = findViewById<TextView>(R.id.mNoDraw3dADText)
        // The promo caption is only moved when the promo branch made it visible.
        if(mNoDraw3dADText.visibility != GONE) {
          params = findViewById<TextView>(R.id.mNoDraw3dADText).layoutParams as RelativeLayout.LayoutParams
          params.setMargins(0, 0, 0, margin.toInt())
          findViewById<TextView>(R.id.mNoDraw3dADText).layoutParams = params
        }
      }
    }
    // Registered whether or not a LabScreen was found.
    findViewById<AppCompatImageView>(R.id.mCreateBtn).setOnClickListener {
      processor.openCreateBoardDlg()
    }
  }

  override fun onDetachedFromWindow() {
    // The processor is refreshed before the superclass detaches the view.
    processor.refresh()
    super.onDetachedFromWindow()
    ErrorLogger.log("执行销毁", "销毁实验室")
  }
}
