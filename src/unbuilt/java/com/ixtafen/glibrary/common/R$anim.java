/*
 * Holds three animation resource ids, each set once in the static initializer block.
 */
package com.ixtafen.glibrary.common;

public final class R$anim {
  public static final int animFirst;

  public static final int animSecond;

  public static final int animThird;

  static {
    animFirst = 2130771980;

    animSecond = 2130771982;

    animThird = 2130771983;
  }
}
