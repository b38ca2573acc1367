/*
 * Adapts a no-argument callback to an Rx Consumer, ignoring the emitted value.
 */
package com.ixtafen.number.draw.modules.main.modules.funciton

import io.reactivex.rxjava3.functions.Consumer

internal class TaskRunConsumer(private val task: () -> Unit): Consumer<Int> {
  override fun accept(t: Int?) {
    task()
  }
}
