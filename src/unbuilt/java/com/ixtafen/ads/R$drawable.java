/*
 * Maps drawable resource names to int IDs: 154 compile-time constants with consecutive values from
 * 2131231942 to 2131232095, plus fallbackDrawable, which works differently. Because
 * fallbackDrawable has no initializer in its declaration, it is a blank final that the static
 * block sets once, when the class is initialized. That makes it no constant expression: javac does
 * not inline it, readers load the field at run time, and it cannot serve as a switch case label,
 * while the other fields can.
 */
package com.ixtafen.ads;

public final class R$drawable {
  /**
   * As a blank final, it must be assigned exactly once, and the static initializer does this;
   * removing that assignment or adding a second one stops compilation. Its value, 2131232301, lies
   * 206 above the last consecutive entry, outside that run.
   */
  public static final int fallbackDrawable;

  /**
   * Each ID is only a key: a Resources drawable lookup turns it into a Drawable, and an ID not
   * packaged with the app makes that lookup throw Resources.NotFoundException.
   */
  public static final int mbridge_arrow_down_white = 2131231942;

  public static final int mbridge_arrow_down_white_blackbg = 2131231943;

  public static final int mbridge_arrow_up_black = 2131231944;

  public static final int mbridge_arrow_up_white = 2131231945;

  public static final int mbridge_banner_close = 2131231946;

  public static final int mbridge_bottom_media_control = 2131231947;

  public static final int mbridge_cm_alertview_bg = 2131231948;

  /**
   * The cancel and confirm alert-view backgrounds each have a base entry followed by _nor and
   * _pressed entries, giving three adjacent IDs per button, 2131231949 to 2131231951 for cancel.
   */
  public static final int mbridge_cm_alertview_cancel_bg = 2131231949;

  public static final int mbridge_cm_alertview_cancel_bg_nor = 2131231950;

  public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131231951;

  public static final int mbridge_cm_alertview_confirm_bg = 2131231952;

  public static final int mbridge_cm_alertview_confirm_bg_nor = 2131231953;

  public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131231954;

  /**
   * The backward, forward, exits and refresh groups share a shape with _nor and _selected
   * variants; backward and forward also have a _disabled variant, so those two groups hold four
   * IDs each and the other two hold three.
   */
  public static final int mbridge_cm_backward = 2131231955;

  public static final int mbridge_cm_backward_disabled = 2131231956;

  public static final int mbridge_cm_backward_nor = 2131231957;

  public static final int mbridge_cm_backward_selected = 2131231958;

  public static final int mbridge_cm_browser = 2131231959;

  public static final int mbridge_cm_btn_shake = 2131231960;

  public static final int mbridge_cm_circle_50black = 2131231961;

  public static final int mbridge_cm_end_animation = 2131231962;

  public static final int mbridge_cm_exits = 2131231963;

  public static final int mbridge_cm_exits_nor = 2131231964;

  public static final int mbridge_cm_exits_selected = 2131231965;

  public static final int mbridge_cm_feedback_btn_bg = 2131231966;

  public static final int mbridge_cm_feedback_choice_btn_bg = 2131231967;

  public static final int mbridge_cm_feedback_choice_btn_bg_nor = 2131231968;

  public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 2131231969;

  public static final int mbridge_cm_feedback_dialog_view_bg = 2131231970;

  public static final int mbridge_cm_feedback_dialog_view_btn_bg = 2131231971;

  public static final int mbridge_cm_forward = 2131231972;

  public static final int mbridge_cm_forward_disabled = 2131231973;

  public static final int mbridge_cm_forward_nor = 2131231974;

  public static final int mbridge_cm_forward_selected = 2131231975;

  public static final int mbridge_cm_head = 2131231976;

  public static final int mbridge_cm_highlight = 2131231977;

  public static final int mbridge_cm_progress = 2131231978;

  public static final int mbridge_cm_progress_drawable = 2131231979;

  public static final int mbridge_cm_progress_icon = 2131231980;

  public static final int mbridge_cm_refresh = 2131231981;

  public static final int mbridge_cm_refresh_nor = 2131231982;

  public static final int mbridge_cm_refresh_selected = 2131231983;

  public static final int mbridge_cm_tail = 2131231984;

  public static final int mbridge_demo_star_nor = 2131231985;

  public static final int mbridge_demo_star_sel = 2131231986;

  public static final int mbridge_finger_media_control = 2131231987;

  public static final int mbridge_icon_click_circle = 2131231988;

  public static final int mbridge_icon_click_hand = 2131231989;

  public static final int mbridge_icon_play_bg = 2131231990;

  public static final int mbridge_interstitial_close = 2131231991;

  public static final int mbridge_interstitial_over = 2131231992;

  public static final int mbridge_native_advanced_close_icon = 2131231993;

  public static final int mbridge_native_bg_loading_camera = 2131231994;

  public static final int mbridge_nativex_close = 2131231995;

  /**
   * The call-to-action drawables form a two-by-two set, land or por crossed with nor or pre,
   * holding four adjacent values from 2131231996 to 2131231999.
   */
  public static final int mbridge_nativex_cta_land_nor = 2131231996;

  public static final int mbridge_nativex_cta_land_pre = 2131231997;

  public static final int mbridge_nativex_cta_por_nor = 2131231998;

  public static final int mbridge_nativex_cta_por_pre = 2131231999;

  public static final int mbridge_nativex_full_land_close = 2131232000;

  public static final int mbridge_nativex_full_protial_close = 2131232001;

  public static final int mbridge_nativex_fullview_background = 2131232002;

  public static final int mbridge_nativex_pause = 2131232003;

  public static final int mbridge_nativex_play = 2131232004;

  public static final int mbridge_nativex_play_bg = 2131232005;

  public static final int mbridge_nativex_play_progress = 2131232006;

  /**
   * The eight numbered sound entries happen to be consecutive, from 2131232007 for sound1 to
   * 2131232014 for sound8, but each is a separate constant, so a use site should name the field
   * rather than add an offset to sound1.
   */
  public static final int mbridge_nativex_sound1 = 2131232007;

  public static final int mbridge_nativex_sound2 = 2131232008;

  public static final int mbridge_nativex_sound3 = 2131232009;

  public static final int mbridge_nativex_sound4 = 2131232010;

  public static final int mbridge_nativex_sound5 = 2131232011;

  public static final int mbridge_nativex_sound6 = 2131232012;

  public static final int mbridge_nativex_sound7 = 2131232013;

  public static final int mbridge_nativex_sound8 = 2131232014;

  /**
   * The sound_animation, sound_bg, sound_close and sound_open entries come right after the
   * numbered set, at 2131232015 through 2131232018, and are not part of that sequence.
   */
  public static final int mbridge_nativex_sound_animation = 2131232015;

  public static final int mbridge_nativex_sound_bg = 2131232016;

  public static final int mbridge_nativex_sound_close = 2131232017;

  public static final int mbridge_nativex_sound_open = 2131232018;

  public static final int mbridge_order_layout_list_bg = 2131232019;

  public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131232020;

  public static final int mbridge_reward_close = 2131232021;

  public static final int mbridge_reward_close_ec = 2131232022;

  public static final int mbridge_reward_end_card_shape_bg = 2131232023;

  public static final int mbridge_reward_end_close_shape_oval = 2131232024;

  public static final int mbridge_reward_end_land_shape = 2131232025;

  public static final int mbridge_reward_end_pager_logo = 2131232026;

  public static final int mbridge_reward_end_shape_oval = 2131232027;

  public static final int mbridge_reward_flag_cn = 2131232028;

  public static final int mbridge_reward_flag_en = 2131232029;

  public static final int mbridge_reward_more_offer_default_bg = 2131232030;

  public static final int mbridge_reward_notice = 2131232031;

  public static final int mbridge_reward_popview_close = 2131232032;

  public static final int mbridge_reward_shape_choice = 2131232033;

  public static final int mbridge_reward_shape_choice_rl = 2131232034;

  public static final int mbridge_reward_shape_end_pager = 2131232035;

  public static final int mbridge_reward_shape_mf_selector = 2131232036;

  public static final int mbridge_reward_shape_mof_like_normal = 2131232037;

  public static final int mbridge_reward_shape_mof_like_pressed = 2131232038;

  public static final int mbridge_reward_shape_order = 2131232039;

  public static final int mbridge_reward_shape_order_history = 2131232040;

  public static final int mbridge_reward_shape_progress = 2131232041;

  public static final int mbridge_reward_shape_videoend_buttonbg = 2131232042;

  public static final int mbridge_reward_sound_close = 2131232043;

  public static final int mbridge_reward_sound_open = 2131232044;

  /**
   * The two_title entries pair a _land and a _por variant for each of seven names, fourteen IDs
   * from 2131232045 to 2131232058; zh and zh_trad follow with no such variants, at 2131232059 and
   * 2131232060.
   */
  public static final int mbridge_reward_two_title_arabia_land = 2131232045;

  public static final int mbridge_reward_two_title_arabia_por = 2131232046;

  public static final int mbridge_reward_two_title_en_land = 2131232047;

  public static final int mbridge_reward_two_title_en_por = 2131232048;

  public static final int mbridge_reward_two_title_france_land = 2131232049;

  public static final int mbridge_reward_two_title_france_por = 2131232050;

  public static final int mbridge_reward_two_title_germany_land = 2131232051;

  public static final int mbridge_reward_two_title_germany_por = 2131232052;

  public static final int mbridge_reward_two_title_japan_land = 2131232053;

  public static final int mbridge_reward_two_title_japan_por = 2131232054;

  public static final int mbridge_reward_two_title_korea_land = 2131232055;

  public static final int mbridge_reward_two_title_korea_por = 2131232056;

  public static final int mbridge_reward_two_title_russian_land = 2131232057;

  public static final int mbridge_reward_two_title_russian_por = 2131232058;

  public static final int mbridge_reward_two_title_zh = 2131232059;

  public static final int mbridge_reward_two_title_zh_trad = 2131232060;

  public static final int mbridge_reward_user = 2131232061;

  public static final int mbridge_reward_vast_end_close = 2131232062;

  public static final int mbridge_reward_vast_end_ok = 2131232063;

  public static final int mbridge_reward_video_icon = 2131232064;

  public static final int mbridge_reward_video_progress_bg = 2131232065;

  public static final int mbridge_reward_video_progressbar_bg = 2131232066;

  public static final int mbridge_reward_video_time_count_num_bg = 2131232067;

  public static final int mbridge_shape_btn = 2131232068;

  public static final int mbridge_shape_corners_bg = 2131232069;

  public static final int mbridge_shape_line = 2131232070;

  public static final int mbridge_shape_splash_circle_14 = 2131232071;

  public static final int mbridge_shape_splash_corners_14 = 2131232072;

  public static final int mbridge_shape_splash_rightbottom_corners_10 = 2131232073;

  public static final int mbridge_slide_hand = 2131232074;

  public static final int mbridge_slide_rightarrow = 2131232075;

  public static final int mbridge_splash_ad_right_bottom_corner_en = 2131232076;

  public static final int mbridge_splash_ad_right_bottom_corner_zh = 2131232077;

  public static final int mbridge_splash_btn_arrow_right = 2131232078;

  public static final int mbridge_splash_btn_circle = 2131232079;

  public static final int mbridge_splash_btn_finger = 2131232080;

  public static final int mbridge_splash_btn_go = 2131232081;

  public static final int mbridge_splash_btn_light = 2131232082;

  /**
   * The splash button backgrounds come as gray, gray_55 and green, three adjacent IDs from
   * 2131232083 to 2131232085; the _55 is only part of the name and does not change how the ID is
   * used.
   */
  public static final int mbridge_splash_button_bg_gray = 2131232083;

  public static final int mbridge_splash_button_bg_gray_55 = 2131232084;

  public static final int mbridge_splash_button_bg_green = 2131232085;

  public static final int mbridge_splash_close_bg = 2131232086;

  public static final int mbridge_splash_m_circle = 2131232087;

  public static final int mbridge_splash_notice = 2131232088;

  public static final int mbridge_splash_pop_ad = 2131232089;

  public static final int mbridge_splash_pop_ad_en = 2131232090;

  public static final int mbridge_splash_popview_close = 2131232091;

  public static final int mbridge_splash_popview_default = 2131232092;

  public static final int mbridge_video_common_full_star = 2131232093;

  public static final int mbridge_video_common_full_while_star = 2131232094;

  /**
   * This is the last value in the consecutive run: 2131232095 minus 2131231942 is 153, so the 154
   * named entries from the first arrow drawable to here leave no gaps.
   */
  public static final int mbridge_video_common_half_star = 2131232095;

  static {
    // This runs once, when the JVM initializes the class, and a first read of fallbackDrawable
    // triggers that initialization. Reading any other field never triggers it, because those
    // values are already inlined at the read site.
    fallbackDrawable = 2131232301;
  }
}
