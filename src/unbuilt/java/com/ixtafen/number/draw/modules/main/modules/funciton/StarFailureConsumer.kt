/*
 * Rx error handler for a failed star in StarToggleTask that ignores the Throwable and shows a
 * short star_failed toast.
 */
package com.ixtafen.number.draw.modules.main.modules.funciton

import android.widget.ImageView
import android.widget.Toast

import com.ixtafen.number.draw.R

import io.reactivex.rxjava3.functions.Consumer

internal class StarFailureConsumer(private val parent: ImageView): Consumer<Throwable> {
  override fun accept(it: Throwable) {
    Toast.makeText(parent.context, R.string.star_failed, Toast.LENGTH_SHORT).show()
  }
}
