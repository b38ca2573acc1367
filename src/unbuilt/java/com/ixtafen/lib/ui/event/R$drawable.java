/*
 * Assigns int IDs to drawable resources so code can refer to images and shapes by field rather
 * than by raw number. Fields appear in ascending ID order, with gaps wherever a number has no
 * field here. Each is a compile-time constant, so readers in other classes hold a copied value.
 */
package com.ixtafen.lib.ui.event;

public final class R$drawable {
  public static final int mbridge_banner_close = 0x7f0804ca;

  public static final int mbridge_cm_alertview_bg = 0x7f0804cc;

  public static final int mbridge_cm_alertview_cancel_bg = 0x7f0804cd;

  public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f0804ce;

  public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f0804cf;

  public static final int mbridge_cm_alertview_confirm_bg = 0x7f0804d0;

  public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f0804d1;

  public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f0804d2;

  /**
   * The backward, forward, exits and refresh groups each take consecutive IDs for the base name
   * and its suffixed variants, e.g. backward spans 0x7f0804d3 to 0x7f0804d6.
   */
  public static final int mbridge_cm_backward = 0x7f0804d3;

  public static final int mbridge_cm_backward_disabled = 0x7f0804d4;

  public static final int mbridge_cm_backward_nor = 0x7f0804d5;

  public static final int mbridge_cm_backward_selected = 0x7f0804d6;

  /**
   * A gap follows 0x7f0804d6: the next ID is 0x7f0804da, so three numbers carry no field here.
   */
  public static final int mbridge_cm_end_animation = 0x7f0804da;

  public static final int mbridge_cm_exits = 0x7f0804db;

  public static final int mbridge_cm_exits_nor = 0x7f0804dc;

  public static final int mbridge_cm_exits_selected = 0x7f0804dd;

  /**
   * Between 0x7f0804dd and this 0x7f0804e4, six numbers are skipped.
   */
  public static final int mbridge_cm_forward = 0x7f0804e4;

  public static final int mbridge_cm_forward_disabled = 0x7f0804e5;

  public static final int mbridge_cm_forward_nor = 0x7f0804e6;

  public static final int mbridge_cm_forward_selected = 0x7f0804e7;

  public static final int mbridge_cm_head = 0x7f0804e8;

  public static final int mbridge_cm_highlight = 0x7f0804e9;

  public static final int mbridge_cm_progress = 0x7f0804ea;

  public static final int mbridge_cm_progress_drawable = 0x7f0804eb;

  public static final int mbridge_cm_progress_icon = 0x7f0804ec;

  public static final int mbridge_cm_refresh = 0x7f0804ed;

  public static final int mbridge_cm_refresh_nor = 0x7f0804ee;

  public static final int mbridge_cm_refresh_selected = 0x7f0804ef;

  public static final int mbridge_cm_tail = 0x7f0804f0;

  /**
   * The reward block starts at 0x7f080514, after a jump from 0x7f0804f0.
   */
  public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f080514;

  public static final int mbridge_reward_close = 0x7f080515;

  public static final int mbridge_reward_close_ec = 0x7f080516;

  public static final int mbridge_reward_end_close_shape_oval = 0x7f080518;

  public static final int mbridge_reward_end_land_shape = 0x7f080519;

  public static final int mbridge_reward_end_pager_logo = 0x7f08051a;

  public static final int mbridge_reward_end_shape_oval = 0x7f08051b;

  /**
   * The two flag IDs sit next to each other, 0x7f08051c and 0x7f08051d.
   */
  public static final int mbridge_reward_flag_cn = 0x7f08051c;

  public static final int mbridge_reward_flag_en = 0x7f08051d;

  public static final int mbridge_reward_notice = 0x7f08051f;

  public static final int mbridge_reward_shape_end_pager = 0x7f080523;

  public static final int mbridge_reward_shape_progress = 0x7f080529;

  public static final int mbridge_reward_sound_close = 0x7f08052b;

  public static final int mbridge_reward_sound_open = 0x7f08052c;

  /**
   * From 0x7f08052c the next ID jumps to 0x7f08053d, leaving sixteen numbers without a field.
   */
  public static final int mbridge_reward_user = 0x7f08053d;

  public static final int mbridge_reward_vast_end_close = 0x7f08053e;

  public static final int mbridge_reward_vast_end_ok = 0x7f08053f;

  public static final int mbridge_shape_btn = 0x7f080544;

  public static final int mbridge_shape_line = 0x7f080546;

  /**
   * The three star IDs are consecutive, 0x7f08055d to 0x7f08055f.
   */
  public static final int mbridge_video_common_full_star = 0x7f08055d;

  public static final int mbridge_video_common_full_while_star = 0x7f08055e;

  public static final int mbridge_video_common_half_star = 0x7f08055f;
}
