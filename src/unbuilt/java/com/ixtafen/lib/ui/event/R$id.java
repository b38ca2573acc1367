/*
 * Supplies the int IDs that identify individual views, as used by view lookups and layout
 * references. Prefixed IDs fill a range from 0x7f0b05b9 to 0x7f0b0664 in ascending order; the
 * lettered IDs viewIdA to viewIdI are declared after them yet take values both below and above
 * that range. All are compile-time constants inlined into reading classes.
 */
package com.ixtafen.lib.ui.event;

public final class R$id {
  public static final int mbridge_bt_container = 0x7f0b05b9;

  public static final int mbridge_bt_container_root = 0x7f0b05ba;

  public static final int mbridge_center_view = 0x7f0b05bb;

  public static final int mbridge_cta_layout = 0x7f0b05be;

  public static final int mbridge_iv_adbanner = 0x7f0b05d1;

  public static final int mbridge_iv_adbanner_bg = 0x7f0b05d2;

  public static final int mbridge_iv_appicon = 0x7f0b05d3;

  public static final int mbridge_iv_close = 0x7f0b05d4;

  public static final int mbridge_iv_flag = 0x7f0b05d5;

  public static final int mbridge_iv_icon = 0x7f0b05d6;

  public static final int mbridge_iv_iconbg = 0x7f0b05d7;

  public static final int mbridge_iv_link = 0x7f0b05d8;

  public static final int mbridge_iv_logo = 0x7f0b05d9;

  /**
   * The vast close and ok IDs follow a gap: 0x7f0b05d9 jumps to 0x7f0b05df.
   */
  public static final int mbridge_iv_vastclose = 0x7f0b05df;

  public static final int mbridge_iv_vastok = 0x7f0b05e0;

  public static final int mbridge_native_ec_controller = 0x7f0b05f1;

  public static final int mbridge_native_ec_layout = 0x7f0b05f3;

  public static final int mbridge_playercommon_ll_loading = 0x7f0b0600;

  public static final int mbridge_playercommon_ll_sur_container = 0x7f0b0601;

  public static final int mbridge_playercommon_rl_root = 0x7f0b0602;

  public static final int mbridge_rl_content = 0x7f0b061a;

  public static final int mbridge_rl_playing_close = 0x7f0b061c;

  public static final int mbridge_sound_switch = 0x7f0b061d;

  public static final int mbridge_sv_starlevel = 0x7f0b0631;

  public static final int mbridge_temp_container = 0x7f0b0634;

  public static final int mbridge_title_layout = 0x7f0b0638;

  public static final int mbridge_top_control = 0x7f0b0639;

  /**
   * The text-view IDs run 0x7f0b0641 to 0x7f0b064d with three numbers skipped: 0x7f0b0646,
   * 0x7f0b064a and 0x7f0b064b.
   */
  public static final int mbridge_tv_appdesc = 0x7f0b0641;

  public static final int mbridge_tv_apptitle = 0x7f0b0642;

  public static final int mbridge_tv_count = 0x7f0b0643;

  public static final int mbridge_tv_cta = 0x7f0b0644;

  public static final int mbridge_tv_desc = 0x7f0b0645;

  public static final int mbridge_tv_install = 0x7f0b0647;

  public static final int mbridge_tv_number = 0x7f0b0648;

  public static final int mbridge_tv_number_layout = 0x7f0b0649;

  public static final int mbridge_tv_vasttag = 0x7f0b064c;

  public static final int mbridge_tv_vasttitle = 0x7f0b064d;

  public static final int mbridge_vfpv = 0x7f0b0653;

  /**
   * The four alert-view IDs skip 0x7f0b0658 and 0x7f0b0659 before the title view at 0x7f0b065a.
   */
  public static final int mbridge_video_common_alertview_cancel_button = 0x7f0b0655;

  public static final int mbridge_video_common_alertview_confirm_button = 0x7f0b0656;

  public static final int mbridge_video_common_alertview_contentview = 0x7f0b0657;

  public static final int mbridge_video_common_alertview_titleview = 0x7f0b065a;

  /**
   * The four templete IDs are consecutive, 0x7f0b065c to 0x7f0b065f.
   */
  public static final int mbridge_video_templete_container = 0x7f0b065c;

  public static final int mbridge_video_templete_progressbar = 0x7f0b065d;

  public static final int mbridge_video_templete_videoview = 0x7f0b065e;

  public static final int mbridge_video_templete_webview_parent = 0x7f0b065f;

  public static final int mbridge_viewgroup_ctaroot = 0x7f0b0662;

  public static final int mbridge_windwv_close = 0x7f0b0663;

  public static final int mbridge_windwv_content_rl = 0x7f0b0664;

  /**
   * viewIdA through viewIdC, 0x7f0b04de, 0x7f0b0532 and 0x7f0b0534, are lower than every prefixed
   * ID above, so declaration order here does not follow ID order.
   */
  public static final int viewIdA = 0x7f0b04de;

  public static final int viewIdB = 0x7f0b0532;

  public static final int viewIdC = 0x7f0b0534;

  /**
   * From viewIdD on, values rise past 0x7f0b0664, the highest prefixed ID, up to 0x7f0b0a84 for
   * viewIdI.
   */
  public static final int viewIdD = 0x7f0b0740;

  public static final int viewIdE = 0x7f0b0a44;

  public static final int viewIdF = 0x7f0b0a72;

  /**
   * viewIdF and viewIdG are adjacent numbers, 0x7f0b0a72 and 0x7f0b0a73.
   */
  public static final int viewIdG = 0x7f0b0a73;

  public static final int viewIdH = 0x7f0b0a81;

  public static final int viewIdI = 0x7f0b0a84;
}
