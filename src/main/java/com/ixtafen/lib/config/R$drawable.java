/*
 * Declares fifty-one int constants set by literals, plus one blank final, fallbackDrawableId, that
 * the static initializer assigns. The literal fields are compile-time constants: they are copied
 * into callers at compile time and can be read without initializing this class. fallbackDrawableId
 * is not a compile-time constant, so each read loads the field at run time, and the first read
 * triggers class initialization, which runs the static block. The literal values rise strictly in
 * declaration order, with gaps.
 */
package com.ixtafen.lib.config;

public final class R$drawable {
    /**
     * Blank final: it has no initializer here, so Java requires exactly one assignment in the
     * static block below, and its value is never inlined into callers. At 2131231509 it lies below
     * every literal constant in this class.
     */
    public static final int fallbackDrawableId;
    /**
     * Lowest literal value here, 2131231946; the next field skips 2131231947.
     */
    public static final int mbridge_banner_close = 2131231946;
    public static final int mbridge_cm_alertview_bg = 2131231948;
    public static final int mbridge_cm_alertview_cancel_bg = 2131231949;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 2131231950;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131231951;
    public static final int mbridge_cm_alertview_confirm_bg = 2131231952;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 2131231953;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131231954;
    public static final int mbridge_cm_backward = 2131231955;
    public static final int mbridge_cm_backward_disabled = 2131231956;
    public static final int mbridge_cm_backward_nor = 2131231957;
    public static final int mbridge_cm_backward_selected = 2131231958;
    public static final int mbridge_cm_end_animation = 2131231962;
    public static final int mbridge_cm_exits = 2131231963;
    public static final int mbridge_cm_exits_nor = 2131231964;
    public static final int mbridge_cm_exits_selected = 2131231965;
    public static final int mbridge_cm_forward = 2131231972;
    public static final int mbridge_cm_forward_disabled = 2131231973;
    public static final int mbridge_cm_forward_nor = 2131231974;
    public static final int mbridge_cm_forward_selected = 2131231975;
    public static final int mbridge_cm_head = 2131231976;
    public static final int mbridge_cm_highlight = 2131231977;
    public static final int mbridge_cm_progress = 2131231978;
    public static final int mbridge_cm_progress_drawable = 2131231979;
    public static final int mbridge_cm_progress_icon = 2131231980;
    public static final int mbridge_cm_refresh = 2131231981;
    public static final int mbridge_cm_refresh_nor = 2131231982;
    public static final int mbridge_cm_refresh_selected = 2131231983;
    public static final int mbridge_cm_tail = 2131231984;
    /**
     * Between 2131231984 above and 2131232020 here, thirty-five values are not used by this class,
     * the widest gap in the file.
     */
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131232020;
    public static final int mbridge_reward_close = 2131232021;
    public static final int mbridge_reward_close_ec = 2131232022;
    public static final int mbridge_reward_end_close_shape_oval = 2131232024;
    public static final int mbridge_reward_end_land_shape = 2131232025;
    public static final int mbridge_reward_end_pager_logo = 2131232026;
    public static final int mbridge_reward_end_shape_oval = 2131232027;
    public static final int mbridge_reward_flag_cn = 2131232028;
    public static final int mbridge_reward_flag_en = 2131232029;
    public static final int mbridge_reward_notice = 2131232031;
    public static final int mbridge_reward_shape_end_pager = 2131232035;
    public static final int mbridge_reward_shape_progress = 2131232041;
    public static final int mbridge_reward_sound_close = 2131232043;
    public static final int mbridge_reward_sound_open = 2131232044;
    public static final int mbridge_reward_user = 2131232061;
    public static final int mbridge_reward_vast_end_close = 2131232062;
    public static final int mbridge_reward_vast_end_ok = 2131232063;
    public static final int mbridge_shape_btn = 2131232068;
    public static final int mbridge_shape_line = 2131232070;
    public static final int mbridge_video_common_full_star = 2131232093;
    public static final int mbridge_video_common_full_while_star = 2131232094;
    public static final int mbridge_video_common_half_star = 2131232095;

    static {
        // Sole assignment of the blank final; deleting it or adding a second assignment fails
        // compilation, and it runs once, during class initialization.
        fallbackDrawableId = 2131231509;
    }
}
