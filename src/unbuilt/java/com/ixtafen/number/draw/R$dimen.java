/*
 * Holds eleven Android dimension resource ids as static final ints, all with type byte 0x07 and
 * with entries running consecutively from 0x03FC to 0x0406.
 */
package com.ixtafen.number.draw;

public final class R$dimen {
    public static final int mbridge_video_common_alertview_bg_padding = 0x7F0703FC;
    public static final int mbridge_video_common_alertview_button_height = 0x7F0703FD;
    public static final int mbridge_video_common_alertview_button_margintop = 0x7F0703FE;
    public static final int mbridge_video_common_alertview_button_radius = 0x7F0703FF;
    /**
     * Here the entry rolls over from 0x03FF to 0x0400; only the 16-bit entry index carries, so
     * type byte 0x07 stays the same.
     */
    public static final int mbridge_video_common_alertview_button_textsize = 0x7F070400;
    public static final int mbridge_video_common_alertview_button_width = 0x7F070401;
    public static final int mbridge_video_common_alertview_content_margintop = 0x7F070402;
    public static final int mbridge_video_common_alertview_content_size = 0x7F070403;
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7F070404;
    public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7F070405;
    public static final int mbridge_video_common_alertview_title_size = 0x7F070406;
}
