/*
 * Assigns int IDs to string resources for text lookup; the six values ascend but skip 0x7f14037e
 * between the vast notice and install entries.
 */
package com.ixtafen.lib.ui.event;

public final class R$string {
  public static final int mbridge_reward_appdesc = 0x7f140379;

  public static final int mbridge_reward_apptitle = 0x7f14037a;

  public static final int mbridge_reward_clickable_cta_btntext = 0x7f14037b;

  public static final int mbridge_reward_endcard_ad = 0x7f14037c;

  public static final int mbridge_reward_endcard_vast_notice = 0x7f14037d;

  public static final int mbridge_reward_install = 0x7f14037f;
}
