/*
 * Holds 47 int constants in the shape of an Android R.layout table, one for each mbridge_ layout
 * name. The values run with no gap from 2131624434 to 2131624480, in ASCII order of the names, so
 * each equals 2131624434 plus its zero-based position. Each field is a static final int with a
 * literal initializer, so its value is copied into reading classes at compile time. Any
 * renumbering therefore takes effect only in classes that are recompiled. The layout range does
 * not overlap the R$id, R$string or R$style ranges.
 */
package com.ixtafen.ads;

public final class R$layout {
    public static final int mbridge_activity = 2131624434;
    public static final int mbridge_alertview_layout = 2131624435;
    /**
     * This field has the same name as R$id.mbridge_bt_container (2131428793) but a different
     * value, 2131624436. Code that reads one of them never gets the other's number.
     */
    public static final int mbridge_bt_container = 2131624436;
    public static final int mbridge_cm_alertview = 2131624437;
    public static final int mbridge_cm_feedback_notice_layout = 2131624438;
    public static final int mbridge_cm_feedbackview = 2131624439;
    public static final int mbridge_cm_loading_layout = 2131624440;
    public static final int mbridge_interstitial_activity = 2131624441;
    public static final int mbridge_more_offer_activity = 2131624442;
    public static final int mbridge_nativex_fullbasescreen = 2131624443;
    public static final int mbridge_nativex_fullscreen_top = 2131624444;
    public static final int mbridge_nativex_mbmediaview = 2131624445;
    public static final int mbridge_nativex_playerview = 2131624446;
    public static final int mbridge_order_layout_item = 2131624447;
    public static final int mbridge_order_layout_list_landscape = 2131624448;
    public static final int mbridge_order_layout_list_portrait = 2131624449;
    public static final int mbridge_playercommon_player_view = 2131624450;
    public static final int mbridge_reward_activity_video_templete = 2131624451;
    public static final int mbridge_reward_activity_video_templete_transparent = 2131624452;
    public static final int mbridge_reward_clickable_cta = 2131624453;
    public static final int mbridge_reward_end_card_layout_landscape = 2131624454;
    /**
     * Numeric suffixes sort as text, so each _1302 variant directly follows its plain name and the
     * pair holds adjacent values. For example, the landscape pair holds 2131624454 and 2131624455.
     */
    public static final int mbridge_reward_end_card_layout_landscape_1302 = 2131624455;
    public static final int mbridge_reward_end_card_layout_portrait = 2131624456;
    public static final int mbridge_reward_end_card_layout_portrait_1302 = 2131624457;
    public static final int mbridge_reward_end_card_more_offer_item = 2131624458;
    public static final int mbridge_reward_endcard_h5 = 2131624459;
    public static final int mbridge_reward_endcard_native_half_landscape = 2131624460;
    public static final int mbridge_reward_endcard_native_half_portrait = 2131624461;
    public static final int mbridge_reward_endcard_native_hor = 2131624462;
    public static final int mbridge_reward_endcard_native_land = 2131624463;
    public static final int mbridge_reward_endcard_vast = 2131624464;
    public static final int mbridge_reward_layer_floor = 2131624465;
    /**
     * mbridge_reward_layer_floor_5002010 (2131624467) comes before _802 (2131624468) because
     * digits compare one character at a time, and '5' is lower than '8'.
     */
    public static final int mbridge_reward_layer_floor_302 = 2131624466;
    public static final int mbridge_reward_layer_floor_5002010 = 2131624467;
    public static final int mbridge_reward_layer_floor_802 = 2131624468;
    public static final int mbridge_reward_layer_floor_902 = 2131624469;
    public static final int mbridge_reward_layer_floor_904 = 2131624470;
    public static final int mbridge_reward_layer_floor_bottom = 2131624471;
    public static final int mbridge_reward_layer_floor_half_portrait = 2131624472;
    public static final int mbridge_reward_more_offer_view = 2131624473;
    public static final int mbridge_reward_videoend_cover = 2131624474;
    public static final int mbridge_reward_videoview_item = 2131624475;
    public static final int mbridge_reward_view_tag_item = 2131624476;
    public static final int mbridge_same_choice_one_layout_landscape = 2131624477;
    public static final int mbridge_same_choice_one_layout_portrait = 2131624478;
    /**
     * The splash layouts hold the last two values, 2131624479 and 2131624480. 2131624480 minus
     * 2131624434 gives 46, the offset of the 47th entry.
     */
    public static final int mbridge_splash_landscape = 2131624479;
    public static final int mbridge_splash_portrait = 2131624480;
}
