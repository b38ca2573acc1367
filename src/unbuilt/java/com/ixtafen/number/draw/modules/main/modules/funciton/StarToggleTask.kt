/*
 * Toggles a photo's star from its current star value: 1 removes the star and 2 adds it, each as an
 * Rx job run on the database scheduler. The result goes to consumers on the main thread, which
 * write pixel.star and animate the icon only on success. A failed call leaves the value as it was,
 * so a retry takes the same branch.
 */
package com.ixtafen.number.draw.modules.main.modules.funciton

import android.widget.ImageView

import com.ixtafen.number.draw.database.AppDatabase
import com.ixtafen.number.draw.database.UserWorkService
import com.ixtafen.number.draw.firebase.entity.PixelPhoto

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

internal object StarToggleTask: (PixelPhoto, ImageView, ImageView) -> Boolean {

  private fun cancelStarTask(pixel: PixelPhoto): Int {
    val pid = pixel.id
    UserWorkService.cancelStar(pid)
    return 1
  }

  private fun starTask(pixel: PixelPhoto): Int {
    UserWorkService.star(pixel)
    return 1
  }

  override fun invoke(pixel: PixelPhoto, starChild: ImageView, parent: ImageView): Boolean {
    // Returns true only when a job was started.
    return when (pixel.star.toInt()) {
      1 -> {
        // 点击的时候正是已点赞,要取消点赞
        Observable.fromCallable { cancelStarTask(pixel) }
          .subscribeOn(AppDatabase.inst.scheduler())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(CancelStarSuccessConsumer(pixel, starChild, parent),
            CancelStarFailureConsumer(parent, pixel))
        true
      }
      2 -> {
        // 点击的时候正是未点赞
        Observable.fromCallable { starTask(pixel) }
          .subscribeOn(AppDatabase.inst.scheduler())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(StarSuccessConsumer(pixel, starChild, parent), StarFailureConsumer(parent))
        true
      }
      // 0 starts no job and returns false; any other value throws IllegalArgumentException at
      // once.
      0 -> false
      else -> { throw IllegalArgumentException("参数错误") }
    }
  }
}
