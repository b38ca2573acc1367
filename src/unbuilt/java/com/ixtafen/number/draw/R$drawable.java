/*
 * Lists one hundred fifty-four Android drawable resource ids as compile-time int constants, one
 * per line with no gaps. Every id has package byte 0x7F and type byte 0x08, so fields differ only
 * in the low 16-bit entry index, which climbs from 0x04C6 to 0x055F. Java inlines static final
 * ints into the classes that use them, so a changed value reaches callers only after they are
 * recompiled. An id means something only against the resource table it matches, and resolving one
 * that the table lacks through Resources raises Resources.NotFoundException.
 */
package com.ixtafen.number.draw;

public final class R$drawable {
    /**
     * First drawable: entry 0x04C6 is 4 times 256, plus 12 times 16, plus 6, which is 1222. With
     * the last entry at 1375, 1375 minus 1222 plus one gives the 154 fields.
     */
    public static final int mbridge_arrow_down_white             = 0x7F0804C6;
    public static final int mbridge_arrow_down_white_blackbg     = 0x7F0804C7;
    public static final int mbridge_arrow_up_black               = 0x7F0804C8;
    public static final int mbridge_arrow_up_white               = 0x7F0804C9;
    public static final int mbridge_banner_close                 = 0x7F0804CA;
    public static final int mbridge_bottom_media_control         = 0x7F0804CB;
    public static final int mbridge_cm_alertview_bg              = 0x7F0804CC;
    public static final int mbridge_cm_alertview_cancel_bg       = 0x7F0804CD;
    public static final int mbridge_cm_alertview_cancel_bg_nor   = 0x7F0804CE;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7F0804CF;
    public static final int mbridge_cm_alertview_confirm_bg      = 0x7F0804D0;
    public static final int mbridge_cm_alertview_confirm_bg_nor  = 0x7F0804D1;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7F0804D2;
    /**
     * Entries stay one apart; this one, 0x04D3, is 1235, thirteen slots after 1222, which matches
     * its thirteen-field distance from the first line.
     */
    public static final int mbridge_cm_backward                  = 0x7F0804D3;
    public static final int mbridge_cm_backward_disabled         = 0x7F0804D4;
    public static final int mbridge_cm_backward_nor              = 0x7F0804D5;
    public static final int mbridge_cm_backward_selected         = 0x7F0804D6;
    public static final int mbridge_cm_browser                   = 0x7F0804D7;
    public static final int mbridge_cm_btn_shake                 = 0x7F0804D8;
    public static final int mbridge_cm_circle_50black            = 0x7F0804D9;
    public static final int mbridge_cm_end_animation             = 0x7F0804DA;
    public static final int mbridge_cm_exits                     = 0x7F0804DB;
    public static final int mbridge_cm_exits_nor                 = 0x7F0804DC;
    public static final int mbridge_cm_exits_selected            = 0x7F0804DD;
    public static final int mbridge_cm_feedback_btn_bg           = 0x7F0804DE;
    public static final int mbridge_cm_feedback_choice_btn_bg    = 0x7F0804DF;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7F0804E0;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7F0804E1;
    public static final int mbridge_cm_feedback_dialog_view_bg   = 0x7F0804E2;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7F0804E3;
    /**
     * An entry index can be read off a field's position: 0x04E4 is 1252, which is 1222 plus the
     * thirty fields above it.
     */
    public static final int mbridge_cm_forward                   = 0x7F0804E4;
    public static final int mbridge_cm_forward_disabled          = 0x7F0804E5;
    public static final int mbridge_cm_forward_nor               = 0x7F0804E6;
    public static final int mbridge_cm_forward_selected          = 0x7F0804E7;
    public static final int mbridge_cm_head                      = 0x7F0804E8;
    public static final int mbridge_cm_highlight                 = 0x7F0804E9;
    /**
     * Every id in the class is distinct. If two fields held the same int, both names would resolve
     * to one drawable, and a switch using both as case labels would not compile.
     */
    public static final int mbridge_cm_progress                  = 0x7F0804EA;
    public static final int mbridge_cm_progress_drawable         = 0x7F0804EB;
    public static final int mbridge_cm_progress_icon             = 0x7F0804EC;
    public static final int mbridge_cm_refresh                   = 0x7F0804ED;
    public static final int mbridge_cm_refresh_nor               = 0x7F0804EE;
    public static final int mbridge_cm_refresh_selected          = 0x7F0804EF;
    public static final int mbridge_cm_tail                      = 0x7F0804F0;
    /**
     * Callers pass this int to a Resources or Context lookup to get the drawable; the int carries
     * no image data, so an id kept after the resource table changes may resolve to a different
     * drawable or fail.
     */
    public static final int mbridge_demo_star_nor                = 0x7F0804F1;
    public static final int mbridge_demo_star_sel                = 0x7F0804F2;
    public static final int mbridge_finger_media_control         = 0x7F0804F3;
    public static final int mbridge_icon_click_circle            = 0x7F0804F4;
    public static final int mbridge_icon_click_hand              = 0x7F0804F5;
    public static final int mbridge_icon_play_bg                 = 0x7F0804F6;
    public static final int mbridge_interstitial_close           = 0x7F0804F7;
    public static final int mbridge_interstitial_over            = 0x7F0804F8;
    /**
     * 0x04F9 is 1273, fifty-one entries past the first, again matching the fifty-one fields listed
     * above it.
     */
    public static final int mbridge_native_advanced_close_icon   = 0x7F0804F9;
    public static final int mbridge_native_bg_loading_camera     = 0x7F0804FA;
    public static final int mbridge_nativex_close                = 0x7F0804FB;
    public static final int mbridge_nativex_cta_land_nor         = 0x7F0804FC;
    public static final int mbridge_nativex_cta_land_pre         = 0x7F0804FD;
    public static final int mbridge_nativex_cta_por_nor          = 0x7F0804FE;
    /**
     * This entry closes the 0x04xx run, and the next field starts at 0x0500; the carry stays
     * inside the entry index and leaves type 0x08 untouched.
     */
    public static final int mbridge_nativex_cta_por_pre          = 0x7F0804FF;
    /**
     * 0x0500 is 1280, and 1280 minus 1222 is 58, equal to the number of fields above this one.
     */
    public static final int mbridge_nativex_full_land_close      = 0x7F080500;
    public static final int mbridge_nativex_full_protial_close   = 0x7F080501;
    public static final int mbridge_nativex_fullview_background  = 0x7F080502;
    public static final int mbridge_nativex_pause                = 0x7F080503;
    public static final int mbridge_nativex_play                 = 0x7F080504;
    public static final int mbridge_nativex_play_bg              = 0x7F080505;
    public static final int mbridge_nativex_play_progress        = 0x7F080506;
    /**
     * The eight numbered fields from here to 0x050E take eight adjacent entries, 1287 through
     * 1294.
     */
    public static final int mbridge_nativex_sound1               = 0x7F080507;
    public static final int mbridge_nativex_sound2               = 0x7F080508;
    public static final int mbridge_nativex_sound3               = 0x7F080509;
    public static final int mbridge_nativex_sound4               = 0x7F08050A;
    public static final int mbridge_nativex_sound5               = 0x7F08050B;
    public static final int mbridge_nativex_sound6               = 0x7F08050C;
    public static final int mbridge_nativex_sound7               = 0x7F08050D;
    public static final int mbridge_nativex_sound8               = 0x7F08050E;
    public static final int mbridge_nativex_sound_animation      = 0x7F08050F;
    public static final int mbridge_nativex_sound_bg             = 0x7F080510;
    public static final int mbridge_nativex_sound_close          = 0x7F080511;
    public static final int mbridge_nativex_sound_open           = 0x7F080512;
    public static final int mbridge_order_layout_list_bg         = 0x7F080513;
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7F080514;
    /**
     * 0x0515 is 1301, seventy-nine past 1222, so the one-per-line spacing still holds this far
     * into the list.
     */
    public static final int mbridge_reward_close                 = 0x7F080515;
    public static final int mbridge_reward_close_ec              = 0x7F080516;
    public static final int mbridge_reward_end_card_shape_bg     = 0x7F080517;
    public static final int mbridge_reward_end_close_shape_oval  = 0x7F080518;
    public static final int mbridge_reward_end_land_shape        = 0x7F080519;
    public static final int mbridge_reward_end_pager_logo        = 0x7F08051A;
    public static final int mbridge_reward_end_shape_oval        = 0x7F08051B;
    public static final int mbridge_reward_flag_cn               = 0x7F08051C;
    public static final int mbridge_reward_flag_en               = 0x7F08051D;
    public static final int mbridge_reward_more_offer_default_bg = 0x7F08051E;
    /**
     * Entry 0x051F is 1311; its low nibble reaches F here, and the next field rolls over to 0x0520
     * without skipping a value.
     */
    public static final int mbridge_reward_notice                = 0x7F08051F;
    public static final int mbridge_reward_popview_close         = 0x7F080520;
    public static final int mbridge_reward_shape_choice          = 0x7F080521;
    public static final int mbridge_reward_shape_choice_rl       = 0x7F080522;
    public static final int mbridge_reward_shape_end_pager       = 0x7F080523;
    public static final int mbridge_reward_shape_mf_selector     = 0x7F080524;
    public static final int mbridge_reward_shape_mof_like_normal = 0x7F080525;
    public static final int mbridge_reward_shape_mof_like_pressed = 0x7F080526;
    public static final int mbridge_reward_shape_order           = 0x7F080527;
    public static final int mbridge_reward_shape_order_history   = 0x7F080528;
    public static final int mbridge_reward_shape_progress        = 0x7F080529;
    public static final int mbridge_reward_shape_videoend_buttonbg = 0x7F08052A;
    public static final int mbridge_reward_sound_close           = 0x7F08052B;
    public static final int mbridge_reward_sound_open            = 0x7F08052C;
    /**
     * The sixteen two_title fields starting here occupy 0x052D through 0x053C: 0x053C minus 0x052D
     * is 15, plus one gives sixteen consecutive entries.
     */
    public static final int mbridge_reward_two_title_arabia_land = 0x7F08052D;
    public static final int mbridge_reward_two_title_arabia_por  = 0x7F08052E;
    public static final int mbridge_reward_two_title_en_land     = 0x7F08052F;
    public static final int mbridge_reward_two_title_en_por      = 0x7F080530;
    public static final int mbridge_reward_two_title_france_land = 0x7F080531;
    public static final int mbridge_reward_two_title_france_por  = 0x7F080532;
    public static final int mbridge_reward_two_title_germany_land = 0x7F080533;
    public static final int mbridge_reward_two_title_germany_por = 0x7F080534;
    public static final int mbridge_reward_two_title_japan_land  = 0x7F080535;
    public static final int mbridge_reward_two_title_japan_por   = 0x7F080536;
    public static final int mbridge_reward_two_title_korea_land  = 0x7F080537;
    public static final int mbridge_reward_two_title_korea_por   = 0x7F080538;
    public static final int mbridge_reward_two_title_russian_land = 0x7F080539;
    public static final int mbridge_reward_two_title_russian_por = 0x7F08053A;
    public static final int mbridge_reward_two_title_zh          = 0x7F08053B;
    public static final int mbridge_reward_two_title_zh_trad     = 0x7F08053C;
    public static final int mbridge_reward_user                  = 0x7F08053D;
    /**
     * 0x053E is 1342, one hundred twenty past the first entry, matching the hundred and twenty
     * fields listed before it.
     */
    public static final int mbridge_reward_vast_end_close        = 0x7F08053E;
    public static final int mbridge_reward_vast_end_ok           = 0x7F08053F;
    public static final int mbridge_reward_video_icon            = 0x7F080540;
    public static final int mbridge_reward_video_progress_bg     = 0x7F080541;
    public static final int mbridge_reward_video_progressbar_bg  = 0x7F080542;
    public static final int mbridge_reward_video_time_count_num_bg = 0x7F080543;
    /**
     * 0x0544 is 1348, one hundred twenty-six past 1222; as a static final int, it is copied into
     * any class that references it.
     */
    public static final int mbridge_shape_btn                    = 0x7F080544;
    public static final int mbridge_shape_corners_bg             = 0x7F080545;
    public static final int mbridge_shape_line                   = 0x7F080546;
    public static final int mbridge_shape_splash_circle_14       = 0x7F080547;
    public static final int mbridge_shape_splash_corners_14      = 0x7F080548;
    public static final int mbridge_shape_splash_rightbottom_corners_10 = 0x7F080549;
    public static final int mbridge_slide_hand                   = 0x7F08054A;
    public static final int mbridge_slide_rightarrow             = 0x7F08054B;
    public static final int mbridge_splash_ad_right_bottom_corner_en = 0x7F08054C;
    public static final int mbridge_splash_ad_right_bottom_corner_zh = 0x7F08054D;
    public static final int mbridge_splash_btn_arrow_right       = 0x7F08054E;
    public static final int mbridge_splash_btn_circle            = 0x7F08054F;
    public static final int mbridge_splash_btn_finger            = 0x7F080550;
    public static final int mbridge_splash_btn_go                = 0x7F080551;
    public static final int mbridge_splash_btn_light             = 0x7F080552;
    /**
     * 0x0553 is 1363, one hundred forty-one past the first entry, consistent with the unbroken run
     * from the top of the list.
     */
    public static final int mbridge_splash_button_bg_gray        = 0x7F080553;
    public static final int mbridge_splash_button_bg_gray_55     = 0x7F080554;
    public static final int mbridge_splash_button_bg_green       = 0x7F080555;
    public static final int mbridge_splash_close_bg              = 0x7F080556;
    public static final int mbridge_splash_m_circle              = 0x7F080557;
    public static final int mbridge_splash_notice                = 0x7F080558;
    public static final int mbridge_splash_pop_ad                = 0x7F080559;
    public static final int mbridge_splash_pop_ad_en             = 0x7F08055A;
    public static final int mbridge_splash_popview_close         = 0x7F08055B;
    public static final int mbridge_splash_popview_default       = 0x7F08055C;
    public static final int mbridge_video_common_full_star       = 0x7F08055D;
    public static final int mbridge_video_common_full_while_star = 0x7F08055E;
    /**
     * Last entry, 0x055F, is 1375 in decimal and closes the 154-entry run that began at 1222.
     */
    public static final int mbridge_video_common_half_star       = 0x7F08055F;
}
