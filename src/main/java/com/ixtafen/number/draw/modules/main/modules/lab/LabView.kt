/*
 * Wires the inflated lab screen to a LabController created along with the view. After inflation it
 * loads the trial button and sets up import and create actions. When Navigator returns a LabScreen
 * key for this view, it also adds a native ad click and a post-layout pass that places the
 * captions from the create button's height. On detach it asks the controller to show the
 * free-trial banner before detaching, then reports the teardown.
 */
package com.ixtafen.number.draw.modules.main.modules.lab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.ProDialogManager
import app.lab.LabController
import navigation.Navigator
import resources.ErrorReporter
import app.main.screens.ActivityHolder
import app.settings.SettingsManager

class LabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,defStyleAttr:Int = 0) : LinearLayout(context, attrs,defStyleAttr) {

    companion object

    private val presenter = LabController(this)

    /**
     * Each view is found on first access, which must come after inflation; !! throws if the id is
     * missing from the layout.
     */
    private val importBtn:ImageView by lazy(mode = LazyThreadSafetyMode.NONE){ findViewById<ImageView>(R.id.lab_importBtn)!! }
    private val createBtn:ImageView by lazy(mode = LazyThreadSafetyMode.NONE){ findViewById<ImageView>(R.id.lab_createBtn)!! }
    private val nativeAdBtn:ImageView by lazy(mode = LazyThreadSafetyMode.NONE){ findViewById<ImageView>(R.id.lab_nativeAdBtn)!! }
    private val nativeAdText:TextView by lazy(mode = LazyThreadSafetyMode.NONE){ findViewById<TextView>(R.id.lab_nativeAdText)!! }
    private val importText:TextView by lazy(mode = LazyThreadSafetyMode.NONE){ findViewById<TextView>(R.id.lab_importText)!! }
    private val createText:TextView by lazy(mode = LazyThreadSafetyMode.NONE){ findViewById<TextView>(R.id.lab_createText)!! }
    val rlLayout:ViewGroup by lazy(mode = LazyThreadSafetyMode.NONE){ findViewById<ViewGroup>(R.id.lab_bottom_layout)!! }

    override fun onDetachedFromWindow() {
        presenter.showFreeTrialBanner()
        super.onDetachedFromWindow()
        ErrorReporter.report("执行销毁","销毁实验室")
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // In the layout editor preview, no controller setup or listeners are applied.
        if (isInEditMode) return//预览

        //试玩图片装载
        presenter.initTrialButton()

        val v = this
        importBtn.setOnClickListener{
            // Ad-free users go through the first-time import pictures dialog and then the
            // controller's import. Other users go through requestStoragePermission, with
            // showImportDialog passed as the callback.
            if(SettingsManager.getInstance().hasAdFree()) {

                // If no ActivityHolder is found under "BASE" for this view, the click does
                // nothing.
                val activityHolder = Navigator.getService<ActivityHolder>("BASE", v)
                activityHolder?.apply {
                    ProDialogManager.showImportPicturesDialogIfFirst(activity) {
                        proceedImport(v)
                    }
                }

            }else presenter.requestStoragePermission(it.context, presenter::showImportDialog)
        }

        // init native ad
        val screen:LabScreen? = Navigator.getKey(v)
        if(screen != null) {
            nativeAdBtn.setOnClickListener(presenter.getClickListener())
            // Deferred with post so the heights are read after the views are laid out.
            post {
                //重新计算文字距离底部的边距
                val btnHeight = createBtn.height
                // Example: a button height of 200 and a text height of 20 give (42.17 − 20) / 2 +
                // 8.43 ≈ 19.52, which truncates to a 19 px bottom margin.
                val bottomOffSet = (btnHeight * 0.21084337f - createText.height) / 2 + btnHeight * 0.042168673f
                (createText.layoutParams as RelativeLayout.LayoutParams).let {
                    it.setMargins(0,0,0,bottomOffSet.toInt())
                    createText.layoutParams = it
                }
                (importText.layoutParams as RelativeLayout.LayoutParams).let {
                    it.setMargins(0,0,0,bottomOffSet.toInt())
                    importText.layoutParams = it
                }
                //原生广告文字隐藏时不调整
                if(nativeAdText.visibility != View.GONE) {
                    (nativeAdText.layoutParams as RelativeLayout.LayoutParams).let {
                        it.setMargins(0, 0, 0, bottomOffSet.toInt())
                        nativeAdText.layoutParams = it
                    }
                }
            }
        }
        createBtn.setOnClickListener { presenter.showPlanDialog() }
    }

    /**
     * Reached only from the ad-free import path, inside the dialog callback.
     */
    private fun proceedImport(v: LabView) {
        v.presenter.onImportButtonClicked()
    }
}
