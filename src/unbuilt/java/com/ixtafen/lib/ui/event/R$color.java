/*
 * Gives each color resource a fixed int ID for resource lookups by name. Each field is a
 * compile-time constant, so Java copies its value into every class that reads it; changing one
 * here without rebuilding those classes leaves them on the old number.
 */
package com.ixtafen.lib.ui.event;

public final class R$color {
  /**
   * The three lettered IDs run consecutively from 0x7f060101 to 0x7f060103, well apart from the
   * prefixed block below.
   */
  public static final int colorResA = 0x7f060101;

  public static final int colorResB = 0x7f060102;

  public static final int colorResC = 0x7f060103;

  public static final int mbridge_common_white = 0x7f060394;

  public static final int mbridge_cpb_blue = 0x7f060395;

  public static final int mbridge_cpb_blue_dark = 0x7f060396;

  public static final int mbridge_cpb_green = 0x7f060397;

  public static final int mbridge_cpb_green_dark = 0x7f060398;

  public static final int mbridge_cpb_grey = 0x7f060399;

  public static final int mbridge_cpb_red = 0x7f06039a;

  public static final int mbridge_cpb_red_dark = 0x7f06039b;

  public static final int mbridge_cpb_white = 0x7f06039c;

  public static final int mbridge_reward_black = 0x7f0603ab;

  public static final int mbridge_reward_cta_bg = 0x7f0603ac;

  public static final int mbridge_reward_desc_textcolor = 0x7f0603ad;

  public static final int mbridge_reward_endcard_hor_bg = 0x7f0603ae;

  public static final int mbridge_reward_endcard_land_bg = 0x7f0603af;

  public static final int mbridge_reward_endcard_line_bg = 0x7f0603b0;

  public static final int mbridge_reward_endcard_vast_bg = 0x7f0603b1;

  public static final int mbridge_reward_kiloo_background = 0x7f0603b2;

  /**
   * Numbering skips 0x7f0603b3 between the previous ID and this one, and skips again before
   * 0x7f0603b8; those gaps belong to no field here.
   */
  public static final int mbridge_reward_minicard_bg = 0x7f0603b4;

  public static final int mbridge_reward_six_black_transparent = 0x7f0603b5;

  public static final int mbridge_reward_title_textcolor = 0x7f0603b8;

  public static final int mbridge_reward_white = 0x7f0603b9;

  /**
   * The alert-view colors run from 0x7f0603bd to 0x7f0603c6, skipping 0x7f0603c5.
   */
  public static final int mbridge_video_common_alertview_bg = 0x7f0603bd;

  public static final int mbridge_video_common_alertview_cancel_button_bg_default = 0x7f0603be;

  public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 0x7f0603bf;

  public static final int mbridge_video_common_alertview_cancel_button_textcolor = 0x7f0603c0;

  public static final int mbridge_video_common_alertview_confirm_button_bg_default = 0x7f0603c1;

  public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 0x7f0603c2;

  public static final int mbridge_video_common_alertview_confirm_button_textcolor = 0x7f0603c3;

  public static final int mbridge_video_common_alertview_content_textcolor = 0x7f0603c4;

  public static final int mbridge_video_common_alertview_title_textcolor = 0x7f0603c6;
}
