/*
 * Gives int IDs to dimension resources, all in one consecutive run from 0x7f0703fc to 0x7f070406,
 * one per field in declaration order. As compile-time constants, their values are inlined into any
 * class that reads them.
 */
package com.ixtafen.lib.ui.event;

public final class R$dimen {
  public static final int mbridge_video_common_alertview_bg_padding = 0x7f0703fc;

  public static final int mbridge_video_common_alertview_button_height = 0x7f0703fd;

  public static final int mbridge_video_common_alertview_button_margintop = 0x7f0703fe;

  public static final int mbridge_video_common_alertview_button_radius = 0x7f0703ff;

  public static final int mbridge_video_common_alertview_button_textsize = 0x7f070400;

  public static final int mbridge_video_common_alertview_button_width = 0x7f070401;

  public static final int mbridge_video_common_alertview_content_margintop = 0x7f070402;

  public static final int mbridge_video_common_alertview_content_size = 0x7f070403;

  /**
   * Declaration follows ascending ID, so maxwidth at 0x7f070404 precedes minwidth at 0x7f070405.
   */
  public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f070404;

  public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f070405;

  public static final int mbridge_video_common_alertview_title_size = 0x7f070406;
}
