/*
 * Removes a photo's star through UserWorkService on the io scheduler, then on the main thread
 * either runs the caller's callback or shows the star_failed toast if the removal threw.
 */
package com.ixtafen.number.draw.modules.main.modules.funciton

import android.content.Context

import com.ixtafen.number.draw.database.UserWorkService
import com.ixtafen.number.draw.firebase.entity.PixelPhoto

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

internal object CancelStarTask: (PixelPhoto, Context, () -> Unit) -> Boolean {

  private fun cancelStar(pixel: PixelPhoto): Int {
    val pid = pixel.id
    UserWorkService.cancelStar(pid)
    return 1
  }

  override fun invoke(pixel: PixelPhoto, context: Context, task: () -> Unit): Boolean {
    Observable.fromCallable { cancelStar(pixel) }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(TaskRunConsumer(task), CancelStarErrorConsumer(context))
    // Returns true at once, before the removal finishes; the outcome reaches the caller only
    // through the callback.
    return true
  }
}
