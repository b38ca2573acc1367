/*
 * Holds two layout resource ids, assigned once in a static initializer.
 */
package com.ixtafen.glibrary.common;

public final class R$layout {
  public static final int layoutFirst;

  public static final int layoutSecond;

  static {
    layoutFirst = 2131624228;

    layoutSecond = 2131624233;
  }
}
