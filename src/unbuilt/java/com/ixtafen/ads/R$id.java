/*
 * Declares 184 int constants in the shape of an Android R.id table, one for each mbridge_ view
 * identifier name. Each field is a static final int with a literal initializer, so the Java
 * compiler copies its value into every class that reads it, and the constant lookup does not read
 * this class at run time. The values run with no gap or repeat from 2131428781 to 2131428964, in
 * ASCII order of the names. Each value therefore equals 2131428781 plus the field's zero-based
 * position in the list. No method is declared, and no field can be assigned after initialization.
 */
package com.ixtafen.ads;

/**
 * Because the class is final, no subclass can add or hide these names, and callers read each
 * constant as R$id.name without creating an instance.
 */
public final class R$id {
    /**
     * This first entry is the base of the run, at offset 0. The four mbridge_alertview_ ids take
     * offsets 0 through 3, that is, 2131428781 through 2131428784.
     */
    public static final int mbridge_alertview_close_button = 2131428781;
    public static final int mbridge_alertview_contentview = 2131428782;
    public static final int mbridge_alertview_continue_button = 2131428783;
    public static final int mbridge_alertview_titleview = 2131428784;
    public static final int mbridge_animation_click_view = 2131428785;
    /**
     * These mbridge_bottom_ entries pair with mbridge_top_ entries further down. For each of the
     * seven shared suffixes, the top value is exactly 136 higher: mbridge_bottom_finger_bg is
     * 2131428786 and mbridge_top_finger_bg is 2131428922.
     */
    public static final int mbridge_bottom_finger_bg = 2131428786;
    public static final int mbridge_bottom_icon_iv = 2131428787;
    public static final int mbridge_bottom_item_rl = 2131428788;
    public static final int mbridge_bottom_iv = 2131428789;
    public static final int mbridge_bottom_play_bg = 2131428790;
    public static final int mbridge_bottom_ration = 2131428791;
    public static final int mbridge_bottom_title_tv = 2131428792;
    /**
     * R$layout also has a field named mbridge_bt_container, with value 2131624436. The two fields
     * share a name but not a value, so the class qualifier decides which number a reference gets.
     */
    public static final int mbridge_bt_container = 2131428793;
    public static final int mbridge_bt_container_root = 2131428794;
    public static final int mbridge_center_view = 2131428795;
    public static final int mbridge_choice_frl = 2131428796;
    public static final int mbridge_choice_one_countdown_tv = 2131428797;
    public static final int mbridge_cta_layout = 2131428798;
    public static final int mbridge_ec_layout_center = 2131428799;
    public static final int mbridge_ec_layout_top = 2131428800;
    /**
     * The mbridge_full_ group takes thirteen consecutive values, 2131428801 to 2131428813. A name
     * inserted into the sorted list with a renumbering would shift every later value by one.
     * Classes compiled earlier keep the old inlined numbers until they are recompiled.
     */
    public static final int mbridge_full_animation_content = 2131428801;
    public static final int mbridge_full_animation_player = 2131428802;
    public static final int mbridge_full_iv_close = 2131428803;
    public static final int mbridge_full_pb_loading = 2131428804;
    public static final int mbridge_full_player_parent = 2131428805;
    public static final int mbridge_full_rl_close = 2131428806;
    public static final int mbridge_full_rl_playcontainer = 2131428807;
    public static final int mbridge_full_tv_display_content = 2131428808;
    public static final int mbridge_full_tv_display_description = 2131428809;
    public static final int mbridge_full_tv_display_icon = 2131428810;
    public static final int mbridge_full_tv_display_title = 2131428811;
    public static final int mbridge_full_tv_feeds_star = 2131428812;
    public static final int mbridge_full_tv_install = 2131428813;
    /**
     * The mbridge_interstitial_ ids take 2131428814 to 2131428816. For example,
     * mbridge_interstitial_wv is at offset 35, and 2131428781 plus 35 gives 2131428816.
     */
    public static final int mbridge_interstitial_iv_close = 2131428814;
    public static final int mbridge_interstitial_pb = 2131428815;
    public static final int mbridge_interstitial_wv = 2131428816;
    public static final int mbridge_iv_adbanner = 2131428817;
    public static final int mbridge_iv_adbanner_bg = 2131428818;
    public static final int mbridge_iv_appicon = 2131428819;
    /**
     * mbridge_iv_close (2131428820) is a separate value from mbridge_full_iv_close (2131428803),
     * mbridge_interstitial_iv_close (2131428814), mbridge_order_view_iv_close (2131428861) and
     * mbridge_vec_iv_close (2131428943). Each close-named field has its own number, so no two of
     * them compare equal.
     */
    public static final int mbridge_iv_close = 2131428820;
    public static final int mbridge_iv_flag = 2131428821;
    public static final int mbridge_iv_icon = 2131428822;
    public static final int mbridge_iv_iconbg = 2131428823;
    public static final int mbridge_iv_link = 2131428824;
    public static final int mbridge_iv_logo = 2131428825;
    public static final int mbridge_iv_pause = 2131428826;
    public static final int mbridge_iv_play = 2131428827;
    public static final int mbridge_iv_playend_pic = 2131428828;
    public static final int mbridge_iv_sound = 2131428829;
    public static final int mbridge_iv_sound_animation = 2131428830;
    public static final int mbridge_iv_vastclose = 2131428831;
    public static final int mbridge_iv_vastok = 2131428832;
    /**
     * mbridge_layout_bottomLayout keeps its capital L. The ordering compares character codes, so
     * letter case decides where a name sits and which values follow it.
     */
    public static final int mbridge_layout_bottomLayout = 2131428833;
    public static final int mbridge_ll_loading = 2131428834;
    public static final int mbridge_ll_playerview_container = 2131428835;
    public static final int mbridge_lv_desc_tv = 2131428836;
    public static final int mbridge_lv_icon_iv = 2131428837;
    public static final int mbridge_lv_item_rl = 2131428838;
    public static final int mbridge_lv_iv = 2131428839;
    public static final int mbridge_lv_iv_bg = 2131428840;
    public static final int mbridge_lv_iv_burl = 2131428841;
    public static final int mbridge_lv_iv_cover = 2131428842;
    public static final int mbridge_lv_sv_starlevel = 2131428843;
    public static final int mbridge_lv_title_tv = 2131428844;
    public static final int mbridge_lv_tv_install = 2131428845;
    /**
     * mbridge_more_offer_ll_item sorts before mbridge_moreoffer_hls because '_' (95) is lower than
     * 'o' (111). That order gives them 2131428846 and 2131428847.
     */
    public static final int mbridge_more_offer_ll_item = 2131428846;
    public static final int mbridge_moreoffer_hls = 2131428847;
    public static final int mbridge_my_big_img = 2131428848;
    public static final int mbridge_native_ec_controller = 2131428849;
    public static final int mbridge_native_ec_layer_layout = 2131428850;
    public static final int mbridge_native_ec_layout = 2131428851;
    public static final int mbridge_native_ec_rl = 2131428852;
    public static final int mbridge_native_endcard_feed_btn = 2131428853;
    public static final int mbridge_native_order_camp_controller = 2131428854;
    public static final int mbridge_native_order_camp_feed_btn = 2131428855;
    public static final int mbridge_native_pb = 2131428856;
    public static final int mbridge_native_rl_root = 2131428857;
    public static final int mbridge_nativex_webview_layout = 2131428858;
    public static final int mbridge_nativex_webview_layout_webview = 2131428859;
    /**
     * The three mbridge_order_view_ ids and mbridge_order_viewed_tv take 2131428860 to 2131428863.
     * mbridge_order_viewed_tv comes after mbridge_order_view_lv because 'e' (101) is above '_'
     * (95).
     */
    public static final int mbridge_order_view_h_lv = 2131428860;
    public static final int mbridge_order_view_iv_close = 2131428861;
    public static final int mbridge_order_view_lv = 2131428862;
    public static final int mbridge_order_viewed_tv = 2131428863;
    public static final int mbridge_playercommon_ll_loading = 2131428864;
    public static final int mbridge_playercommon_ll_sur_container = 2131428865;
    public static final int mbridge_playercommon_rl_root = 2131428866;
    /**
     * mbridge_progress, mbridge_progressBar and mbridge_progressBar1 are three distinct values,
     * 2131428867 to 2131428869. A name that is a prefix of a longer one always sorts first here.
     */
    public static final int mbridge_progress = 2131428867;
    public static final int mbridge_progressBar = 2131428868;
    public static final int mbridge_progressBar1 = 2131428869;
    /**
     * The mbridge_reward_ group is the longest run in this table, with twenty ids from 2131428870
     * to 2131428889.
     */
    public static final int mbridge_reward_bottom_layout = 2131428870;
    public static final int mbridge_reward_bottom_widget = 2131428871;
    public static final int mbridge_reward_choice_one_like_iv = 2131428872;
    public static final int mbridge_reward_click_tv = 2131428873;
    public static final int mbridge_reward_cta_layout = 2131428874;
    public static final int mbridge_reward_desc_tv = 2131428875;
    public static final int mbridge_reward_end_card_item_iv = 2131428876;
    public static final int mbridge_reward_end_card_item_title_tv = 2131428877;
    public static final int mbridge_reward_end_card_like_tv = 2131428878;
    public static final int mbridge_reward_end_card_more_offer_rl = 2131428879;
    public static final int mbridge_reward_end_card_offer_title_rl = 2131428880;
    public static final int mbridge_reward_header_layout = 2131428881;
    public static final int mbridge_reward_icon_riv = 2131428882;
    public static final int mbridge_reward_logo_iv = 2131428883;
    public static final int mbridge_reward_popview = 2131428884;
    public static final int mbridge_reward_root_container = 2131428885;
    public static final int mbridge_reward_scale_webview_layout = 2131428886;
    public static final int mbridge_reward_segment_progressbar = 2131428887;
    public static final int mbridge_reward_stars_mllv = 2131428888;
    public static final int mbridge_reward_title_tv = 2131428889;
    /**
     * mbridge_rl_content is 2131428890, immediately after the reward run ends at 2131428889,
     * because the numbering also has no gap where one prefix group meets the next.
     */
    public static final int mbridge_rl_content = 2131428890;
    public static final int mbridge_rl_mediaview_root = 2131428891;
    public static final int mbridge_rl_playing_close = 2131428892;
    /**
     * mbridge_sound_switch (2131428893) and mbridge_iv_sound (2131428829) are distinct entries, 64
     * apart.
     */
    public static final int mbridge_sound_switch = 2131428893;
    /**
     * The mbridge_splash_ group covers nineteen values, 2131428894 to 2131428912. For example,
     * mbridge_splash_tv_skip is 2131428911, which is offset 130 from the base 2131428781.
     */
    public static final int mbridge_splash_feedback = 2131428894;
    public static final int mbridge_splash_iv_foregroundimage = 2131428895;
    public static final int mbridge_splash_iv_icon = 2131428896;
    public static final int mbridge_splash_iv_image = 2131428897;
    public static final int mbridge_splash_iv_image_bg = 2131428898;
    public static final int mbridge_splash_iv_link = 2131428899;
    public static final int mbridge_splash_landscape_foreground = 2131428900;
    public static final int mbridge_splash_layout_appinfo = 2131428901;
    public static final int mbridge_splash_layout_foreground = 2131428902;
    public static final int mbridge_splash_topcontroller = 2131428903;
    public static final int mbridge_splash_tv_adcircle = 2131428904;
    public static final int mbridge_splash_tv_adrect = 2131428905;
    public static final int mbridge_splash_tv_app_desc = 2131428906;
    public static final int mbridge_splash_tv_appinfo = 2131428907;
    public static final int mbridge_splash_tv_click = 2131428908;
    public static final int mbridge_splash_tv_permission = 2131428909;
    public static final int mbridge_splash_tv_privacy = 2131428910;
    public static final int mbridge_splash_tv_skip = 2131428911;
    public static final int mbridge_splash_tv_title = 2131428912;
    public static final int mbridge_sv_starlevel = 2131428913;
    public static final int mbridge_tag_icon = 2131428914;
    public static final int mbridge_tag_title = 2131428915;
    public static final int mbridge_temp_container = 2131428916;
    /**
     * mbridge_textView, mbridge_text_layout and mbridge_textureview take 2131428917, 2131428918
     * and 2131428919 in that order. At the first differing character, 'V' (86) is below '_' (95),
     * which is below 'u' (117).
     */
    public static final int mbridge_textView = 2131428917;
    public static final int mbridge_text_layout = 2131428918;
    public static final int mbridge_textureview = 2131428919;
    public static final int mbridge_title_layout = 2131428920;
    /**
     * mbridge_top_control sorts first among the top entries, since 'c' comes before 'f', and it
     * has no mbridge_bottom_ twin. Only the seven entries after it keep the fixed offset of 136
     * from their bottom counterparts.
     */
    public static final int mbridge_top_control = 2131428921;
    public static final int mbridge_top_finger_bg = 2131428922;
    public static final int mbridge_top_icon_iv = 2131428923;
    public static final int mbridge_top_item_rl = 2131428924;
    public static final int mbridge_top_iv = 2131428925;
    public static final int mbridge_top_play_bg = 2131428926;
    public static final int mbridge_top_ration = 2131428927;
    public static final int mbridge_top_title_tv = 2131428928;
    /**
     * The mbridge_tv_ run spans thirteen values, 2131428929 to 2131428941.
     * mbridge_tv_number_layout follows mbridge_tv_number because a name extended by a suffix sorts
     * after its prefix.
     */
    public static final int mbridge_tv_appdesc = 2131428929;
    public static final int mbridge_tv_apptitle = 2131428930;
    public static final int mbridge_tv_count = 2131428931;
    public static final int mbridge_tv_cta = 2131428932;
    public static final int mbridge_tv_desc = 2131428933;
    public static final int mbridge_tv_flag = 2131428934;
    public static final int mbridge_tv_install = 2131428935;
    public static final int mbridge_tv_number = 2131428936;
    public static final int mbridge_tv_number_layout = 2131428937;
    public static final int mbridge_tv_reward_status = 2131428938;
    public static final int mbridge_tv_title = 2131428939;
    public static final int mbridge_tv_vasttag = 2131428940;
    public static final int mbridge_tv_vasttitle = 2131428941;
    /**
     * The mbridge_vec_ ids take 2131428942 to 2131428946. mbridge_vfpv follows at 2131428947
     * because 'f' comes after 'e' at the first differing character.
     */
    public static final int mbridge_vec_btn = 2131428942;
    public static final int mbridge_vec_iv_close = 2131428943;
    public static final int mbridge_vec_iv_icon = 2131428944;
    public static final int mbridge_vec_tv_desc = 2131428945;
    public static final int mbridge_vec_tv_title = 2131428946;
    public static final int mbridge_vfpv = 2131428947;
    public static final int mbridge_vfpv_fl = 2131428948;
    /**
     * The six mbridge_video_common_alertview_ entries, 2131428949 to 2131428954, lie outside the
     * four mbridge_alertview_ values at the start of the table. No field in one family equals a
     * field in the other.
     */
    public static final int mbridge_video_common_alertview_cancel_button = 2131428949;
    public static final int mbridge_video_common_alertview_confirm_button = 2131428950;
    public static final int mbridge_video_common_alertview_contentview = 2131428951;
    public static final int mbridge_video_common_alertview_contentview_scrollview = 2131428952;
    public static final int mbridge_video_common_alertview_private_action_button = 2131428953;
    public static final int mbridge_video_common_alertview_titleview = 2131428954;
    /**
     * mbridge_video_progress_bar (2131428955) sorts before the mbridge_video_templete_ entries
     * because 'p' precedes 't'.
     */
    public static final int mbridge_video_progress_bar = 2131428955;
    public static final int mbridge_video_templete_container = 2131428956;
    public static final int mbridge_video_templete_progressbar = 2131428957;
    public static final int mbridge_video_templete_videoview = 2131428958;
    public static final int mbridge_video_templete_webview_parent = 2131428959;
    public static final int mbridge_videoview_bg = 2131428960;
    public static final int mbridge_view_cover = 2131428961;
    public static final int mbridge_viewgroup_ctaroot = 2131428962;
    public static final int mbridge_windwv_close = 2131428963;
    /**
     * This is the last entry. 2131428964 minus 2131428781 is 183, and with offset 0 for the first
     * entry that accounts for all 184 fields with no gap or repeat.
     */
    public static final int mbridge_windwv_content_rl = 2131428964;
}
