/*
 * Maps layout resources to int IDs used when inflating views. The lettered IDs layoutResA to
 * layoutResF occupy consecutive values 0x7f0e0180 to 0x7f0e0185, below the prefixed block that
 * starts at 0x7f0e01f4; all values are compile-time constants.
 */
package com.ixtafen.lib.ui.event;

public final class R$layout {
  public static final int layoutResA = 0x7f0e0180;

  public static final int layoutResB = 0x7f0e0181;

  public static final int layoutResC = 0x7f0e0182;

  public static final int layoutResD = 0x7f0e0183;

  public static final int layoutResE = 0x7f0e0184;

  public static final int layoutResF = 0x7f0e0185;

  public static final int mbridge_bt_container = 0x7f0e01f4;

  public static final int mbridge_cm_alertview = 0x7f0e01f5;

  public static final int mbridge_more_offer_activity = 0x7f0e01fa;

  public static final int mbridge_playercommon_player_view = 0x7f0e0202;

  /**
   * The transparent variant's ID is one above the plain template layout's.
   */
  public static final int mbridge_reward_activity_video_templete = 0x7f0e0203;

  public static final int mbridge_reward_activity_video_templete_transparent = 0x7f0e0204;

  public static final int mbridge_reward_clickable_cta = 0x7f0e0205;

  /**
   * After 0x7f0e0205 the IDs skip to 0x7f0e020b, and after 0x7f0e0210 to 0x7f0e021b.
   */
  public static final int mbridge_reward_endcard_h5 = 0x7f0e020b;

  public static final int mbridge_reward_endcard_native_hor = 0x7f0e020e;

  public static final int mbridge_reward_endcard_native_land = 0x7f0e020f;

  public static final int mbridge_reward_endcard_vast = 0x7f0e0210;

  public static final int mbridge_reward_videoview_item = 0x7f0e021b;
}
