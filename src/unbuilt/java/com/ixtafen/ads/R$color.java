/*
 * Maps each color resource name to its own int ID for Android resource lookups; the class holds
 * only these constants, and no code runs in it. All sixty fields are compile-time constants, so
 * javac copies their numbers into every class that reads them, and a changed value only reaches
 * such a class after it is recompiled. The values run consecutively in declaration order, from
 * 2131100556 to 2131100615.
 */
package com.ixtafen.ads;

public final class R$color {
  /**
   * A color ID is only a key: a Resources color lookup turns it into the actual color, and an ID
   * missing from the packaged resources makes that lookup throw Resources.NotFoundException.
   */
  public static final int mbridge_black = 2131100556;

  public static final int mbridge_black_66 = 2131100557;

  public static final int mbridge_black_alpha_50 = 2131100558;

  public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 2131100559;

  /**
   * Although its name ends in color_list, this is still one int; what the lookup returns depends
   * on the resource it points to, not on this field.
   */
  public static final int mbridge_cm_feedback_rb_text_color_color_list = 2131100560;

  public static final int mbridge_color_999999 = 2131100561;

  public static final int mbridge_color_cc000000 = 2131100562;

  /**
   * This name differs from the one above only by a trailing 1 and has its own value, 2131100563
   * against 2131100562, so confusing the two picks a different resource without any error.
   */
  public static final int mbridge_color_cc0000001 = 2131100563;

  public static final int mbridge_common_white = 2131100564;

  /**
   * The cpb entries come as base and _dark pairs for blue, green and red, plus grey and white
   * alone; each pair has adjacent values, such as 2131100565 and 2131100566 for blue.
   */
  public static final int mbridge_cpb_blue = 2131100565;

  public static final int mbridge_cpb_blue_dark = 2131100566;

  public static final int mbridge_cpb_green = 2131100567;

  public static final int mbridge_cpb_green_dark = 2131100568;

  public static final int mbridge_cpb_grey = 2131100569;

  public static final int mbridge_cpb_red = 2131100570;

  public static final int mbridge_cpb_red_dark = 2131100571;

  public static final int mbridge_cpb_white = 2131100572;

  public static final int mbridge_dd_grey = 2131100573;

  public static final int mbridge_ee_grey = 2131100574;

  public static final int mbridge_interstitial_black = 2131100575;

  public static final int mbridge_interstitial_white = 2131100576;

  public static final int mbridge_more_offer_list_bg = 2131100577;

  public static final int mbridge_nativex_cta_txt_nor = 2131100578;

  public static final int mbridge_nativex_cta_txt_pre = 2131100579;

  public static final int mbridge_nativex_land_cta_bg_nor = 2131100580;

  public static final int mbridge_nativex_por_cta_bg_nor = 2131100581;

  public static final int mbridge_nativex_por_cta_bg_pre = 2131100582;

  public static final int mbridge_nativex_sound_bg = 2131100583;

  public static final int mbridge_purple_200 = 2131100584;

  public static final int mbridge_purple_500 = 2131100585;

  public static final int mbridge_purple_700 = 2131100586;

  public static final int mbridge_reward_black = 2131100587;

  public static final int mbridge_reward_cta_bg = 2131100588;

  public static final int mbridge_reward_desc_textcolor = 2131100589;

  public static final int mbridge_reward_endcard_hor_bg = 2131100590;

  public static final int mbridge_reward_endcard_land_bg = 2131100591;

  public static final int mbridge_reward_endcard_line_bg = 2131100592;

  public static final int mbridge_reward_endcard_vast_bg = 2131100593;

  public static final int mbridge_reward_kiloo_background = 2131100594;

  public static final int mbridge_reward_layer_text_bg = 2131100595;

  public static final int mbridge_reward_minicard_bg = 2131100596;

  public static final int mbridge_reward_six_black_transparent = 2131100597;

  public static final int mbridge_reward_six_black_transparent1 = 2131100598;

  public static final int mbridge_reward_six_black_transparent2 = 2131100599;

  public static final int mbridge_reward_title_textcolor = 2131100600;

  public static final int mbridge_reward_white = 2131100601;

  public static final int mbridge_splash_count_time_skip_text_color = 2131100602;

  public static final int mbridge_teal_200 = 2131100603;

  public static final int mbridge_teal_700 = 2131100604;

  public static final int mbridge_video_common_alertview_bg = 2131100605;

  /**
   * The default and pressed entries for the cancel and confirm buttons are separate IDs with
   * adjacent values, such as 2131100606 and 2131100607 for cancel.
   */
  public static final int mbridge_video_common_alertview_cancel_button_bg_default = 2131100606;

  public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 2131100607;

  public static final int mbridge_video_common_alertview_cancel_button_textcolor = 2131100608;

  public static final int mbridge_video_common_alertview_confirm_button_bg_default = 2131100609;

  public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 2131100610;

  public static final int mbridge_video_common_alertview_confirm_button_textcolor = 2131100611;

  public static final int mbridge_video_common_alertview_content_textcolor = 2131100612;

  public static final int mbridge_video_common_alertview_feedback_rb_bg = 2131100613;

  public static final int mbridge_video_common_alertview_title_textcolor = 2131100614;

  /**
   * This is the last value in the run: 2131100615 minus 2131100556 is 59, which fits sixty
   * consecutive entries with no gaps.
   */
  public static final int mbridge_white = 2131100615;
}
