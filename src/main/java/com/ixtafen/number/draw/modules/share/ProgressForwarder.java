/*
 * Turns the video exporter's progress callbacks into an RxJava stream. Each onProgress value is
 * pushed as onNext to the emitter given at construction, and UIController's render pipeline uses
 * these values to update its progress dialog.
 */
package com.ixtafen.number.draw.modules.share;

import android.content.Context;

import com.ixtafen.number.draw.share.action.ColourVideoExporter;

import io.reactivex.rxjava3.core.ObservableEmitter;

class ProgressForwarder extends ColourVideoExporter {
   final UIController controller;
   final ObservableEmitter emitter;
   ProgressForwarder(UIController controller, Context context, String workId,
                     ObservableEmitter emitter) {
      super(context,workId);
      this.controller = controller;
      this.emitter = emitter;
   }

   @Override
   public void onProgress(int progress) {
      emitter.onNext(progress);
   }
}
