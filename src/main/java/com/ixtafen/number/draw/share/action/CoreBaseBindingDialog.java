/*
 * Base for dialogs whose content comes from a ViewBinding produced by the subclass. onCreate
 * inflates the binding and sets its root as the content view. It then calls onCreatedContentView
 * for wiring, calls onWindowConfigs when the dialog has a window, and finally clears the title
 * divider's colour. Subclasses must set windowWidth, windowHeight and enableDefaultDialogAnimation
 * before onCreate runs, because onWindowConfigs reads them there.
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
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixtafen.number.draw.R;

public abstract class CoreBaseBindingDialog<T extends ViewBinding> extends Dialog {
   /**
    * Null until onCreate has run, so subclass constructors cannot use it.
    */
   protected T binding;

   /**
    * 是否使用默认的Window窗口动画
    */
   protected boolean enableDefaultDialogAnimation = false;

   /**
    * Both sizes default to wrap content.
    */
   protected int windowWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
   protected int windowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

   public CoreBaseBindingDialog(@NonNull Context context) {
      super(context);
   }

   private void hiddenTopDivider() {
      // Looks up the platform title divider by its resource name at runtime. The null check covers
      // dialogs where no such view is found.
      final View divider = findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
      // divider is null, system hidden it?
      if (divider == null) return;
      divider.setBackgroundColor(Color.TRANSPARENT);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Window window = getWindow();
      this.binding = inflateBinding(getContext(), getLayoutInflater());
      setContentView(binding.getRoot());
      onCreatedContentView();
      if (window != null) onWindowConfigs(window);
      hiddenTopDivider();
   }

   @CallSuper
   protected void onCreatedContentView() { }

   @CallSuper
   protected void onWindowConfigs(@NonNull Window window) {
      window.setLayout(windowWidth, windowHeight);
      // A transparent window background lets only the inflated layout's own background show.
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      if (enableDefaultDialogAnimation)
         window.setWindowAnimations(R.style.popup_anim);
   }

   /**
    * 对话框内容视图初始化函数，通常为 {@link ViewBinding#inflate} 之类的实现
    * @param context 视图所在的上下文
    * @param inflater 视图解析对象
    * @return 视图
    */
   protected abstract T inflateBinding(@NonNull Context context, @NonNull LayoutInflater inflater);
}
