/*
 * Rx success handler for an unstar in StarToggleTask: it marks the photo unstarred, shrinks and
 * hides the star icon, and shows a toast.
 */
package com.ixtafen.number.draw.modules.main.modules.funciton

import android.widget.ImageView
import android.widget.Toast

import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.firebase.entity.PixelPhoto

import io.reactivex.rxjava3.functions.Consumer

internal class CancelStarSuccessConsumer(
  private val pixel: PixelPhoto,
  private val starChild: ImageView,
  private val parent: ImageView): Consumer<Int> {

  override fun accept(t: Int) {
    // 2 is the unstarred state StarToggleTask checks, so the next toggle stars again.
    pixel.star = 2
    PixelPhotoLongClickStarFunction.cancelAnim(starChild)
    Toast.makeText(parent.context, R.string.cancel_star_success, Toast.LENGTH_SHORT).show()
  }
}
