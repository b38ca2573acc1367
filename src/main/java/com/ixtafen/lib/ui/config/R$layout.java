/*
 * Holds eighteen int constants and no methods, and their values are fixed at compile time and
 * inlined into any class that reads them.
 */
package com.ixtafen.lib.ui.config;

public final class R$layout {

    public static final int mbridge_bt_container = 2131624436;
    public static final int mbridge_cm_alertview = 2131624437;
    public static final int mbridge_more_offer_activity = 2131624442;
    public static final int mbridge_playercommon_player_view = 2131624450;
    public static final int mbridge_reward_activity_video_templete = 2131624451;
    public static final int mbridge_reward_activity_video_templete_transparent = 2131624452;
    public static final int mbridge_reward_clickable_cta = 2131624453;
    public static final int mbridge_reward_endcard_h5 = 2131624459;
    public static final int mbridge_reward_endcard_native_hor = 2131624462;
    public static final int mbridge_reward_endcard_native_land = 2131624463;
    public static final int mbridge_reward_endcard_vast = 2131624464;
    public static final int mbridge_reward_videoview_item = 2131624475;
    /**
     * These six letter-named constants have lower values than every prefixed field above, so the
     * listing is not ordered by value, and layoutD skips 2131623967 after layoutC's 2131623966.
     */
    public static final int layoutA = 2131623964;
    public static final int layoutB = 2131623965;
    public static final int layoutC = 2131623966;
    public static final int layoutD = 2131623968;
    /**
     * layoutE and layoutF resume at 2131624310, far above layoutD's 2131623968.
     */
    public static final int layoutE = 2131624310;
    public static final int layoutF = 2131624311;
}
