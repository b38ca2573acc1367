/*
 * Maps sixty Android colour resource names to their packaged ids as compile-time int constants.
 * Each id follows the platform's 0xPPTTEEEE layout: package byte 0x7F, type byte 0x06 for every
 * entry here, and a 16-bit entry index. Because the fields are static final ints, Java copies
 * their values into any class that reads them when that class is compiled. Editing a value here
 * therefore leaves already-compiled callers holding the old id until they are rebuilt.
 */
package com.ixtafen.number.draw;

public final class R$color {
    /**
     * First entry: 0x7F06038C splits into package 0x7F, type 0x06 and entry 0x038C, which is 908
     * in decimal; passing an id to Resources.getColor when the app's resource table has no such
     * entry throws Resources.NotFoundException.
     */
    public static final int mbridge_black                        = 0x7F06038C;
    public static final int mbridge_black_66                     = 0x7F06038D;
    public static final int mbridge_black_alpha_50               = 0x7F06038E;
    public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 0x7F06038F;
    public static final int mbridge_cm_feedback_rb_text_color_color_list = 0x7F060390;
    public static final int mbridge_color_999999                 = 0x7F060391;
    public static final int mbridge_color_cc000000               = 0x7F060392;
    /**
     * Ids rise by exactly one per line, so this entry at 0x0393 sits right after 0x0392; a
     * constant inserted by hand anywhere in the list would need an unused entry index, or it would
     * share an id with an existing colour.
     */
    public static final int mbridge_color_cc0000001              = 0x7F060393;
    public static final int mbridge_common_white                 = 0x7F060394;
    public static final int mbridge_cpb_blue                     = 0x7F060395;
    public static final int mbridge_cpb_blue_dark                = 0x7F060396;
    public static final int mbridge_cpb_green                    = 0x7F060397;
    public static final int mbridge_cpb_green_dark               = 0x7F060398;
    public static final int mbridge_cpb_grey                     = 0x7F060399;
    public static final int mbridge_cpb_red                      = 0x7F06039A;
    public static final int mbridge_cpb_red_dark                 = 0x7F06039B;
    public static final int mbridge_cpb_white                    = 0x7F06039C;
    public static final int mbridge_dd_grey                      = 0x7F06039D;
    public static final int mbridge_ee_grey                      = 0x7F06039E;
    public static final int mbridge_interstitial_black           = 0x7F06039F;
    public static final int mbridge_interstitial_white           = 0x7F0603A0;
    public static final int mbridge_more_offer_list_bg           = 0x7F0603A1;
    public static final int mbridge_nativex_cta_txt_nor          = 0x7F0603A2;
    public static final int mbridge_nativex_cta_txt_pre          = 0x7F0603A3;
    public static final int mbridge_nativex_land_cta_bg_nor      = 0x7F0603A4;
    public static final int mbridge_nativex_por_cta_bg_nor       = 0x7F0603A5;
    public static final int mbridge_nativex_por_cta_bg_pre       = 0x7F0603A6;
    public static final int mbridge_nativex_sound_bg             = 0x7F0603A7;
    public static final int mbridge_purple_200                   = 0x7F0603A8;
    public static final int mbridge_purple_500                   = 0x7F0603A9;
    public static final int mbridge_purple_700                   = 0x7F0603AA;
    /**
     * The int holds no colour itself, only the key to look one up at run time, so it can also
     * serve as a case label in a switch because it is a compile-time constant.
     */
    public static final int mbridge_reward_black                 = 0x7F0603AB;
    public static final int mbridge_reward_cta_bg                = 0x7F0603AC;
    public static final int mbridge_reward_desc_textcolor        = 0x7F0603AD;
    public static final int mbridge_reward_endcard_hor_bg        = 0x7F0603AE;
    public static final int mbridge_reward_endcard_land_bg       = 0x7F0603AF;
    public static final int mbridge_reward_endcard_line_bg       = 0x7F0603B0;
    public static final int mbridge_reward_endcard_vast_bg       = 0x7F0603B1;
    public static final int mbridge_reward_kiloo_background      = 0x7F0603B2;
    public static final int mbridge_reward_layer_text_bg         = 0x7F0603B3;
    public static final int mbridge_reward_minicard_bg           = 0x7F0603B4;
    /**
     * The entries keep climbing in step with the lines: 0x03B5, 0x03B6 and 0x03B7 here fill three
     * adjacent slots with no gaps between them.
     */
    public static final int mbridge_reward_six_black_transparent = 0x7F0603B5;
    public static final int mbridge_reward_six_black_transparent1 = 0x7F0603B6;
    public static final int mbridge_reward_six_black_transparent2 = 0x7F0603B7;
    public static final int mbridge_reward_title_textcolor       = 0x7F0603B8;
    public static final int mbridge_reward_white                 = 0x7F0603B9;
    public static final int mbridge_splash_count_time_skip_text_color = 0x7F0603BA;
    public static final int mbridge_teal_200                     = 0x7F0603BB;
    public static final int mbridge_teal_700                     = 0x7F0603BC;
    public static final int mbridge_video_common_alertview_bg    = 0x7F0603BD;
    public static final int mbridge_video_common_alertview_cancel_button_bg_default = 0x7F0603BE;
    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 0x7F0603BF;
    public static final int mbridge_video_common_alertview_cancel_button_textcolor = 0x7F0603C0;
    public static final int mbridge_video_common_alertview_confirm_button_bg_default = 0x7F0603C1;
    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 0x7F0603C2;
    public static final int mbridge_video_common_alertview_confirm_button_textcolor = 0x7F0603C3;
    public static final int mbridge_video_common_alertview_content_textcolor = 0x7F0603C4;
    public static final int mbridge_video_common_alertview_feedback_rb_bg = 0x7F0603C5;
    public static final int mbridge_video_common_alertview_title_textcolor = 0x7F0603C6;
    /**
     * Last entry, 0x03C7 or 967 in decimal; with the first at 908, 967 minus 908 plus one gives
     * the sixty constants in the class.
     */
    public static final int mbridge_white                        = 0x7F0603C7;
}
