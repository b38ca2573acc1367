/*
 * Lists eleven dimension resource IDs that share the video_common_alertview prefix, valued
 * 2131166204 through 2131166214 in declaration order. Each is an inlined compile-time constant;
 * the real size comes from a resource lookup such as getDimensionPixelSize, which converts the
 * stored dimension into pixels for the current display.
 */
package com.ixtafen.ads;

public final class R$dimen {
  public static final int mbridge_video_common_alertview_bg_padding = 2131166204;

  public static final int mbridge_video_common_alertview_button_height = 2131166205;

  public static final int mbridge_video_common_alertview_button_margintop = 2131166206;

  public static final int mbridge_video_common_alertview_button_radius = 2131166207;

  public static final int mbridge_video_common_alertview_button_textsize = 2131166208;

  public static final int mbridge_video_common_alertview_button_width = 2131166209;

  public static final int mbridge_video_common_alertview_content_margintop = 2131166210;

  public static final int mbridge_video_common_alertview_content_size = 2131166211;

  public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131166212;

  public static final int mbridge_video_common_alertview_contentview_minwidth = 2131166213;

  public static final int mbridge_video_common_alertview_title_size = 2131166214;
}
