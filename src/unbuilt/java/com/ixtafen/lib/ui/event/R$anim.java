/*
 * Holds int IDs for two animation resources, both compile-time constants.
 */
package com.ixtafen.lib.ui.event;

public final class R$anim {
  public static final int mbridge_reward_activity_open = 0x7f010040;

  public static final int mbridge_reward_activity_stay = 0x7f010041;
}
