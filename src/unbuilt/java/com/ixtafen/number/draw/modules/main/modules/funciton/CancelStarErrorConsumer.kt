/*
 * Rx error handler that ignores the Throwable it gets and shows a short star_failed toast;
 * CancelStarTask uses it when removing a star fails.
 */
package com.ixtafen.number.draw.modules.main.modules.funciton

import android.content.Context
import android.widget.Toast

import com.ixtafen.number.draw.R

import io.reactivex.rxjava3.functions.Consumer

internal class CancelStarErrorConsumer(private val context: Context): Consumer<Throwable> {
  override fun accept(it: Throwable) {
    Toast.makeText(context, R.string.star_failed, Toast.LENGTH_SHORT).show()
  }
}
