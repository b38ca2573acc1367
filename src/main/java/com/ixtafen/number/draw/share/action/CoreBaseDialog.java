/*
 * Base for dialogs built from a layout resource whose root is cast to the subclass's ViewGroup
 * type. The constructor rejects View.NO_ID and defaults the size to wrap content. onCreate
 * inflates the layout, sets it as the content view, runs onCreatedContentView, applies
 * onWindowConfigs when there is a window, and then clears the title divider colour. The $ helper
 * searches inside contentView, so it only works from onCreatedContentView onward.
 */
package com.ixtafen.number.draw.share.action;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.ixtafen.number.draw.R;

public class CoreBaseDialog<T extends ViewGroup> extends Dialog {
   @LayoutRes
   private final int mLayoutId;
   protected T contentView;

   /**
    * 是否使用默认的Window窗口动画
    */
   protected boolean enableDefaultDialogAnimation = false;

   protected int windowWidth;
   protected int windowHeight;

   public CoreBaseDialog(@NonNull Context context, @LayoutRes int layout) {
      super(context);
      if (layout == View.NO_ID)
         throw new RuntimeException("Bad View id");
      mLayoutId = layout;
      windowWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
      windowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
   }

   private void hiddenTopDivider() {
      final View divider = findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
      // divider is null, system hidden it?
      if (divider == null) return;
      divider.setBackgroundColor(Color.TRANSPARENT);
   }

   /**
    * The generic return lets callers assign the result to any View subtype without a cast. A wrong
    * type fails with ClassCastException at the call site.
    */
   protected final <V extends View> V $(@IdRes int id) {
      return contentView.findViewById(id);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Window window = getWindow();
      ViewGroup main = null;
      if (window != null) {
         View view = window.getDecorView();
         if (view instanceof ViewGroup) main = (ViewGroup) view;
      }
      // Passing false attaches nothing. The decor view only supplies parent LayoutParams, so the
      // root's layout size attributes are kept. The cast to T is unchecked, so a mismatched root
      // fails only when it is used as T.
      this.contentView = (T) LayoutInflater.from(getContext())
            .inflate(mLayoutId, main, false);
      setContentView(contentView);
      onCreatedContentView();
      if (window != null) onWindowConfigs(window);
      hiddenTopDivider();
   }

   @CallSuper
   protected void onCreatedContentView() { }

   @CallSuper
   protected void onWindowConfigs(@NonNull Window window) {
      // These values are read only here, during onCreate. Dialog.onCreate runs once, so changing
      // them after the first show has no effect.
      window.setLayout(windowWidth, windowHeight);
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      if (enableDefaultDialogAnimation)
         window.setWindowAnimations(R.style.popup_anim);
   }
}
