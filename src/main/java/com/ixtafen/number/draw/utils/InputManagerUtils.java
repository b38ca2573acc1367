package com.ixtafen.number.draw.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 关于{@link InputMethodManager} 的相关操作工具类
 * 推荐统一管理与使用
 *
 */
public class InputManagerUtils {

  /**
   * <p>获取对应的输入法管理器</p>
   *
   * @param activity 目标窗口
   * @return 返回 {@link InputMethodManager}，如果未获取到系统服务，将返回 {@code null}
   */
  @Nullable
  private static InputMethodManager getService(Activity activity) {
    return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
  }

  /**
   * <p>隐藏软键盘</p>
   *
   * @param a 窗口
   */
  public static void hideSoftKeyboard(@NonNull Activity a) {
    final InputMethodManager service = getService(a);
    // 获取最后一次获得焦点的窗口的token，用于关闭软件盘
    View focusView = a.getCurrentFocus();

    // Without a focused view there is no window token to hide the keyboard from, so nothing is
    // done.
    if (service == null || focusView == null)
      return;
    if (service.isActive())
      service.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
  }

  /**
   * 标记强制显示
   *
   * @param a 窗口
   * @param e 输入框
   */
  public static void showSoftKeyboard(@NonNull Activity a, @NonNull EditText e) {
    final InputMethodManager service = getService(a);
    if (service == null) return;
    // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, instead of letting it close
    // when focus leaves the field.
    service.showSoftInput(e, InputMethodManager.SHOW_FORCED);
  }
}
