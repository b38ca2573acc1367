/*
 * Holds int constants in the shape of an Android R.string table: defaultStringId plus 43 mbridge_
 * names. Each is a static final int with a literal value, so the compiler inlines it into every
 * class that reads it. The mbridge_ entries run with no gap from 2132018012 to 2132018054, in
 * ASCII order of the names. defaultStringId stands apart from that run.
 */
package com.ixtafen.ads;

public final class R$string {
    /**
     * defaultStringId is 2132017646, which is 366 below the first mbridge_ value, so it cannot be
     * reached by counting from the start of that run.
     */
    public static final int defaultStringId = 2132017646;
    public static final int mbridge_cm_feedback_btn_text = 2132018012;
    public static final int mbridge_cm_feedback_dialog_close_close = 2132018013;
    public static final int mbridge_cm_feedback_dialog_close_submit = 2132018014;
    public static final int mbridge_cm_feedback_dialog_content_fraud = 2132018015;
    public static final int mbridge_cm_feedback_dialog_content_misleading = 2132018016;
    public static final int mbridge_cm_feedback_dialog_content_not_play = 2132018017;
    public static final int mbridge_cm_feedback_dialog_content_other = 2132018018;
    public static final int mbridge_cm_feedback_dialog_content_por_violence = 2132018019;
    public static final int mbridge_cm_feedback_dialog_content_sound_problems = 2132018020;
    public static final int mbridge_cm_feedback_dialog_privacy_des = 2132018021;
    public static final int mbridge_cm_feedback_dialog_submit_notice = 2132018022;
    public static final int mbridge_cm_feedback_dialog_title = 2132018023;
    /**
     * The seventeen mbridge_download_notify_ names take 2132018024 to 2132018040.
     * mbridge_download_notify_ins (2132018030) precedes mbridge_download_notify_ins_progress_des
     * (2132018031) because a prefix sorts before its extensions.
     */
    public static final int mbridge_download_notify_cancel = 2132018024;
    public static final int mbridge_download_notify_continue = 2132018025;
    public static final int mbridge_download_notify_download_failed = 2132018026;
    public static final int mbridge_download_notify_download_finish_to_install = 2132018027;
    public static final int mbridge_download_notify_download_interrupt = 2132018028;
    public static final int mbridge_download_notify_downloading = 2132018029;
    public static final int mbridge_download_notify_ins = 2132018030;
    public static final int mbridge_download_notify_ins_progress_des = 2132018031;
    public static final int mbridge_download_notify_network_error = 2132018032;
    public static final int mbridge_download_notify_open = 2132018033;
    public static final int mbridge_download_notify_open_progress_des = 2132018034;
    public static final int mbridge_download_notify_pause = 2132018035;
    public static final int mbridge_download_notify_prefix_download = 2132018036;
    public static final int mbridge_download_notify_prefix_pause = 2132018037;
    public static final int mbridge_download_notify_start_download = 2132018038;
    public static final int mbridge_download_notify_update_finish_to_install = 2132018039;
    public static final int mbridge_download_notify_update_package = 2132018040;
    public static final int mbridge_reward_appdesc = 2132018041;
    public static final int mbridge_reward_apptitle = 2132018042;
    public static final int mbridge_reward_clickable_cta_btntext = 2132018043;
    public static final int mbridge_reward_endcard_ad = 2132018044;
    public static final int mbridge_reward_endcard_vast_notice = 2132018045;
    public static final int mbridge_reward_heat_count_unit = 2132018046;
    public static final int mbridge_reward_install = 2132018047;
    public static final int mbridge_reward_video_view_reward_time_complete = 2132018048;
    public static final int mbridge_reward_video_view_reward_time_left = 2132018049;
    public static final int mbridge_reward_video_view_reward_time_left_skip_time = 2132018050;
    public static final int mbridge_reward_viewed_text_str = 2132018051;
    /**
     * The three mbridge_splash_count_time_can_skip names end the table at 2132018054. 2132018054
     * minus 2132018012 is 42, the offset of the 43rd mbridge_ entry.
     */
    public static final int mbridge_splash_count_time_can_skip = 2132018052;
    public static final int mbridge_splash_count_time_can_skip_not = 2132018053;
    public static final int mbridge_splash_count_time_can_skip_s = 2132018054;
}
