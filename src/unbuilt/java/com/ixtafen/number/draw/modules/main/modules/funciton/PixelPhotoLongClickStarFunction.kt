/*
 * Exposes the two star handlers as plain function values and holds the scale animations their
 * success consumers play on the star icon. The two animations form a pair: cancelAnim ends with
 * the view GONE, so starAnim has to make it VISIBLE again before growing it.
 */
package com.ixtafen.number.draw.modules.main.modules.funciton

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView

import com.ixtafen.number.draw.firebase.entity.PixelPhoto

object PixelPhotoLongClickStarFunction {
  val pixelPhotoLongClickListener: (PixelPhoto, ImageView, ImageView) -> Boolean = StarToggleTask
  val cancelStarClickListener: (PixelPhoto, Context, () -> Unit) -> Boolean = CancelStarTask

  /**
   * Shrinks both axes from 1 to 0 together over 500 ms; the view is hidden only in onAnimationEnd,
   * so it keeps its place while shrinking.
   */
  internal fun cancelAnim(v: View) {
    val xAnimator = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0f)
    val yAnimator = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0f)
    val set = AnimatorSet()
    set.duration = 500
    set.play(xAnimator).with(yAnimator)
    set.addListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animation: Animator) {}
      override fun onAnimationEnd(animation: Animator) {
        v.visibility = View.GONE
      }
      override fun onAnimationCancel(animation: Animator) {}
      override fun onAnimationRepeat(animation: Animator) {}
    })
    set.start()
  }

  internal fun starAnim(v: View) {
    v.visibility = View.VISIBLE
    // Grows from 0 past full size to 1.25 and settles at 1, a small overshoot.
    val xAnimator = ObjectAnimator.ofFloat(v, "scaleX", 0f, 1.25f, 1f)
    val yAnimator = ObjectAnimator.ofFloat(v, "scaleY", 0f, 1.25f, 1f)
    val set = AnimatorSet()
    set.duration = 500
    set.interpolator = AccelerateDecelerateInterpolator()
    set.play(xAnimator).with(yAnimator)
    set.start()
  }
}
