/*
 * Maps view identifiers to int constants of the kind passed to View.findViewById. Each is a
 * compile-time constant, so callers embed the number and must be recompiled if it changes. Values
 * rise with the alphabetical order of the names, from 2131428793 to 2131428964, and some
 * neighbours are not consecutive.
 */
package com.ixtafen.lib.console;

public final class R$id {
  /**
   * 2131428793 is 0x7F0B05B9: subtracting 0x7F0B0000 (2131427328) leaves 1465, entry 0x5B9.
   * R$layout has a field with the same name but the number 2131624436, since each nested class has
   * its own range.
   */
  public static final int mbridge_bt_container = 2131428793;

  public static final int mbridge_bt_container_root = 2131428794;

  public static final int mbridge_center_view = 2131428795;

  public static final int mbridge_cta_layout = 2131428798;

  /**
   * The previous field is 2131428798, so 18 numbers between them have no field here.
   */
  public static final int mbridge_iv_adbanner = 2131428817;

  public static final int mbridge_iv_adbanner_bg = 2131428818;

  public static final int mbridge_iv_appicon = 2131428819;

  public static final int mbridge_iv_close = 2131428820;

  public static final int mbridge_iv_flag = 2131428821;

  public static final int mbridge_iv_icon = 2131428822;

  public static final int mbridge_iv_iconbg = 2131428823;

  public static final int mbridge_iv_link = 2131428824;

  public static final int mbridge_iv_logo = 2131428825;

  public static final int mbridge_iv_vastclose = 2131428831;

  public static final int mbridge_iv_vastok = 2131428832;

  public static final int mbridge_native_ec_controller = 2131428849;

  public static final int mbridge_native_ec_layout = 2131428851;

  public static final int mbridge_playercommon_ll_loading = 2131428864;

  public static final int mbridge_playercommon_ll_sur_container = 2131428865;

  public static final int mbridge_playercommon_rl_root = 2131428866;

  public static final int mbridge_rl_content = 2131428890;

  public static final int mbridge_rl_playing_close = 2131428892;

  public static final int mbridge_sound_switch = 2131428893;

  public static final int mbridge_sv_starlevel = 2131428913;

  public static final int mbridge_temp_container = 2131428916;

  public static final int mbridge_title_layout = 2131428920;

  public static final int mbridge_top_control = 2131428921;

  public static final int mbridge_tv_appdesc = 2131428929;

  public static final int mbridge_tv_apptitle = 2131428930;

  public static final int mbridge_tv_count = 2131428931;

  public static final int mbridge_tv_cta = 2131428932;

  public static final int mbridge_tv_desc = 2131428933;

  public static final int mbridge_tv_install = 2131428935;

  public static final int mbridge_tv_number = 2131428936;

  public static final int mbridge_tv_number_layout = 2131428937;

  public static final int mbridge_tv_vasttag = 2131428940;

  public static final int mbridge_tv_vasttitle = 2131428941;

  /**
   * Follows 2131428941, skipping five numbers.
   */
  public static final int mbridge_vfpv = 2131428947;

  public static final int mbridge_video_common_alertview_cancel_button = 2131428949;

  public static final int mbridge_video_common_alertview_confirm_button = 2131428950;

  public static final int mbridge_video_common_alertview_contentview = 2131428951;

  public static final int mbridge_video_common_alertview_titleview = 2131428954;

  public static final int mbridge_video_templete_container = 2131428956;

  public static final int mbridge_video_templete_progressbar = 2131428957;

  public static final int mbridge_video_templete_videoview = 2131428958;

  public static final int mbridge_video_templete_webview_parent = 2131428959;

  public static final int mbridge_viewgroup_ctaroot = 2131428962;

  /**
   * The two windwv entries, 2131428963 and 2131428964, are consecutive and are the last IDs in
   * this class.
   */
  public static final int mbridge_windwv_close = 2131428963;

  public static final int mbridge_windwv_content_rl = 2131428964;
}
