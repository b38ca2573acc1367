/*
 * Rx error handler for a failed unstar in StarToggleTask: it shows a short cancel_star_failed
 * toast using the star view's context.
 */
package com.ixtafen.number.draw.modules.main.modules.funciton

import android.widget.ImageView
import android.widget.Toast

import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.firebase.entity.PixelPhoto
import com.ixtafen.number.draw.utils.LogEvent

import io.reactivex.rxjava3.functions.Consumer

internal class CancelStarFailureConsumer(
  private val parent: ImageView,
  private val pixel: PixelPhoto): Consumer<Throwable> {

  override fun accept(it: Throwable) {
    Toast.makeText(parent.context, R.string.cancel_star_failed, Toast.LENGTH_SHORT).show()
    // Logs the favorites event with false as the last argument, where StarSuccessConsumer passes
    // true.
    LogEvent.favorites(pixel.id, pixel.vip == 8, pixel.category, false)
  }
}
