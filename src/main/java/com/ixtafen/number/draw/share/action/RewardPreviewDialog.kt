/*
 * Shows a full-screen, transparent dialog with up to five reward cards. Each card pairs a preview
 * drawable and a title over an image that spins without end. onCreate inflates the binding and
 * wires the OK button to dismiss. It then binds one card per preview when both lists have the same
 * length, and sets up the window.
 */
package com.ixtafen.number.draw.share.action

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.databinding.DlgRewardBinding
import com.ixtafen.number.draw.databinding.ItemRewardCardBinding

class RewardPreviewDialog(
    context: Context,
    private val previews: List<Any?>,
    private val texts: List<CharSequence>
) : Dialog(context), View.OnClickListener {

    /**
     * Wraps a single preview and text into one-element lists, so exactly one card is shown.
     */
    constructor(context: Context, preview: Drawable?, text: CharSequence)
            : this(context, listOf<Any?>(preview), listOf(text))

    /**
     * Inflated on first access, which onCreate makes on the main thread, so no locking is used.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        DlgRewardBinding.inflate(this.layoutInflater)
    }

    /**
     * 隐藏底部导航栏和顶部状态栏
     */
    private fun applyFullScreen() {
        // Lets content draw under the bars, which come back only briefly after a swipe. On Q and
        // later the navigation bar gets no contrast scrim, and on P and later content extends into
        // short-edge display cutouts.
        val w = window ?: return
        WindowCompat.setDecorFitsSystemWindows(w, false)
        val controller = WindowCompat.getInsetsController(w, w.decorView) ?: return
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.isAppearanceLightStatusBars = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            w.isNavigationBarContrastEnforced = false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = w.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            w.attributes = lp
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.okBtn.setOnClickListener(this)
        // Cards are bound only when every preview has a text; on a size mismatch no card is shown.
        // With four previews and four texts, cards 0 to 3 are made visible and bound.
        if (previews.size == texts.size) {
            val cards = arrayOf(binding.card, binding.root1, binding.root2, binding.root3, binding.root4)
            repeat(previews.size) {
                cards[it].root.visibility = View.VISIBLE
                bindCard(it, cards[it])
            }
        }
        // Four or five previews also reveal the middle row.
        if (previews.size > 3) {
            binding.middleLayout.visibility = View.VISIBLE
        }
        // Gives a transparent, undimmed window that fills the screen.
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
        applyFullScreen()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.okBtn -> dismiss()
        }
    }

    private fun bindCard(pos: Int, itemBinding: ItemRewardCardBinding) {
        itemBinding.titleText.text = texts[pos]
        // Each preview entry must be a Drawable or null, because of this cast.
        itemBinding.secondImage.setImageDrawable(previews[pos] as Drawable?)
        // Turns the first image one full circle every four seconds, at constant speed, repeating
        // forever.
        ObjectAnimator.ofFloat(itemBinding.firstImage, "rotation", 0.0f, 360.0f).apply {
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            duration = 4000L
        }.start()
    }
}
