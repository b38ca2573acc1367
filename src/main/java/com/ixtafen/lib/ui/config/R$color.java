/*
 * Holds a flat set of public static final int constants with no methods and no state that changes.
 * Each value is a compile-time constant, so Java copies it into every class that reads it, and
 * editing a number here only reaches those callers once they are recompiled too. The values rise
 * in the order listed but are not contiguous, so no code should derive one constant from another
 * by adding an offset.
 */
package com.ixtafen.lib.ui.config;

public final class R$color {

    public static final int mbridge_common_white = 2131100564;
    public static final int mbridge_cpb_blue = 2131100565;
    public static final int mbridge_cpb_blue_dark = 2131100566;
    public static final int mbridge_cpb_green = 2131100567;
    public static final int mbridge_cpb_green_dark = 2131100568;
    public static final int mbridge_cpb_grey = 2131100569;
    public static final int mbridge_cpb_red = 2131100570;
    public static final int mbridge_cpb_red_dark = 2131100571;
    public static final int mbridge_cpb_white = 2131100572;
    /**
     * The value jumps from 2131100572 on the previous line to 2131100587 here, skipping fifteen
     * numbers, so the two groups do not form one range.
     */
    public static final int mbridge_reward_black = 2131100587;
    public static final int mbridge_reward_cta_bg = 2131100588;
    public static final int mbridge_reward_desc_textcolor = 2131100589;
    public static final int mbridge_reward_endcard_hor_bg = 2131100590;
    public static final int mbridge_reward_endcard_land_bg = 2131100591;
    public static final int mbridge_reward_endcard_line_bg = 2131100592;
    public static final int mbridge_reward_endcard_vast_bg = 2131100593;
    public static final int mbridge_reward_kiloo_background = 2131100594;
    /**
     * 2131100595 is skipped between the previous constant and this one.
     */
    public static final int mbridge_reward_minicard_bg = 2131100596;
    public static final int mbridge_reward_six_black_transparent = 2131100597;
    public static final int mbridge_reward_title_textcolor = 2131100600;
    public static final int mbridge_reward_white = 2131100601;
    public static final int mbridge_video_common_alertview_bg = 2131100605;
    public static final int mbridge_video_common_alertview_cancel_button_bg_default = 2131100606;
    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 2131100607;
    public static final int mbridge_video_common_alertview_cancel_button_textcolor = 2131100608;
    public static final int mbridge_video_common_alertview_confirm_button_bg_default = 2131100609;
    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 2131100610;
    public static final int mbridge_video_common_alertview_confirm_button_textcolor = 2131100611;
    public static final int mbridge_video_common_alertview_content_textcolor = 2131100612;
    public static final int mbridge_video_common_alertview_title_textcolor = 2131100614;
}
