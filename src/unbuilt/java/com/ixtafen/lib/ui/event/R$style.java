/*
 * Gives int IDs to four style and theme resources, numbered consecutively from 0x7f15054c to
 * 0x7f15054f.
 */
package com.ixtafen.lib.ui.event;

public final class R$style {
  public static final int mbridge_common_activity_style = 0x7f15054c;

  public static final int mbridge_reward_theme = 0x7f15054d;

  public static final int mbridge_transparent_common_activity_style = 0x7f15054e;

  public static final int mbridge_transparent_theme = 0x7f15054f;
}
