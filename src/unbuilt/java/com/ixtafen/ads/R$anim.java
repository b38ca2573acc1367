/*
 * Holds int IDs for two animation resources, valued 2130772032 and 2130772033.
 */
package com.ixtafen.ads;

public final class R$anim {
  public static final int mbridge_reward_activity_open = 2130772032;

  public static final int mbridge_reward_activity_stay = 2130772033;
}
