/*
 * Rx success handler for a star in StarToggleTask: it sets the photo to the starred state 1 the
 * toggle checks, pops the star icon in with starAnim, shows a toast and logs a favorites event
 * with true.
 */
package com.ixtafen.number.draw.modules.main.modules.funciton

import android.widget.ImageView
import android.widget.Toast

import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.firebase.entity.PixelPhoto
import com.ixtafen.number.draw.utils.LogEvent

import io.reactivex.rxjava3.functions.Consumer

internal class StarSuccessConsumer(
  private val pixel: PixelPhoto,
  private val starChild: ImageView,
  private val parent: ImageView): Consumer<Int> {

  override fun accept(t: Int) {
    pixel.star = 1
    PixelPhotoLongClickStarFunction.starAnim(starChild)
    Toast.makeText(parent.context, R.string.star_success, Toast.LENGTH_SHORT).show()
    LogEvent.favorites(pixel.id, pixel.vip == 8, pixel.category, true)
  }
}
