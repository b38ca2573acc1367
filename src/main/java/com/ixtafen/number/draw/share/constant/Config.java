/*
 * Holds app-wide named string constants and mutable static fields. The strings cover storage
 * paths, file suffixes, online list file names, tag keys and subscription IDs. The static fields
 * hold user counters, login state and discount timing, and other classes read and write them
 * directly; VipChose reads subscribeABC. isConformDiscount and isConformLogin derive eligibility
 * from these values and the clock. Nothing here synchronizes access to the fields.
 */
package com.ixtafen.number.draw.share.constant;

import android.util.Log;

public final class Config {
    public static final String UMENG_PHOTO_ERROR_FROM_WALL = "photo_open_e_f_wall";
    public static final String PNG = ".png";
    /**
     * A name ending in SAFE_PNG does not end in PNG, so a suffix check against PNG alone does not
     * match it.
     */
    public static final String SAFE_PNG = ".png.self";
    public static final String BMP_PATH = "/userBitmap/";
    public static final String PATH = "/userData/";
    /**
     * 颜色池
     */
    public static final String COLOR_POOL_HISTORY = "colors_history";

    public static final String COLOR_POOL = "colors";
    public static final String PIXEL_ART_PATH = "pixel_art/";
    public static final String PIXEL_ONLINE = "list_x002.json";
    /**
     * The V2 names point to the same file names under a list/ folder.
     */
    public static final String PIXEL_ONLINE_V2 = "list/list_x002.json";
    public static final String TOPIC_ONLINE = "list_topic.json";
    public static final String TOPIC_ONLINE_V2 = "list/list_topic.json";
    public static final String TOPIC_SELECT_ONLINE = "list_topic_selected.json";
    public static final String TOPIC__SELECT_ONLINE_V2 = "list/list_topic_selected.json";
    public static final String PWD = "MD5";
    public static final String PATH_E = ".colour";
    public static final int TINT_COLOR = 0x80333333;
    public static final String COLOR_POOL_HISTORY_TAG = "_#_";
    /**
     * 首次登陆
     */
    public static boolean isFirstLogin = true;
    /**
     * 更新图片失败
     */
    public static final String UMENG_UPDATE_ERROR = "update_error";
    /**
     * 打开相册图片失败
     */
    public static final String UMENG_PHOTO_OPEN_ERROR = "photo_open_e";
    /**
     * 橡皮流程
     */
    public static final String UMENG_ERASER = "eraser_btn";
    /**
     * 放大缩小
     */
    public static final String UMENG_ZOOM_IN = "zoom_in_btn";
    public static final String UMENG_ZOOM_OUT = "zoom_out_btn";

    /**
     * The CASE_A and PRO sets hold identical values, so either set names the same three
     * subscriptions.
     */
    public static final String SUBSCRIBE_WEEK_CASE_A = "weekly_pro";
    public static final String SUBSCRIBE_MONTH_CASE_A = "monthly_pro";
    public static final String SUBSCRIBE_YEAR_CASE_A = "yearly_pro";

    public static final String SUBSCRIBE_WEEK_PRO = "weekly_pro";
    public static final String SUBSCRIBE_MONTH_PRO = "monthly_pro";
    public static final String SUBSCRIBE_YEAR_PRO = "yearly_pro";




    /**
     * Read by VipChose: above 0 routes to VipDialog2, otherwise to VipDialog.
     */
    public static int subscribeABC = 0;
    /**
     * 7day
     */
    public static boolean Is_User_7DayFree_Subscribe = true;

    public static long userLoginTime = 0;
    public static boolean isUserNoLogin = false;
    public static int discount_Preferential = 2;
    public static boolean isCurrent_3Level_Preferential = false;
    public static int userCompleteWork = 0;
    public static int userWacthVideo = 0;
    public static int userOpenSubscribeDialog = 0;


    /**
     * Writes a debug log under the DevLog tag as s1==s2; string concatenation prints a null s2 as
     * null.
     */
    public static void setLog(String s1 , Object s2){
        Log.d("DevLog",s1+"=="+s2);
    }

    /**
     * 判断用户是否符合条件
     */
    public static boolean isConformDiscount() {
        // True when isUserNoLogin is set, or current_Data is positive, or the user is not yet
        // marked preferential and any one counter exceeds 5. For example, with isUserNoLogin
        // false, current_Data 0, isUserPreferential false and userWacthVideo 6, the result is
        // true. The same state with every counter at 5 gives false.
        return isUserNoLogin || (!isUserPreferential&&(userCompleteWork > 5 || userWacthVideo > 5 || userOpenSubscribeDialog > 5)) || current_Data > 0;
    }

    public static int show_Subscribe_Preferential = 2;

    public static int current_Subscribe_Preferential_Type = 0;

    public static long current_Data = 0;


    public static long festivalDiacountData = 0;


    public static boolean isUserPreferential = false;

    public static boolean isConformLogin(int day, long time) {


        // Milliseconds elapsed since time become fractional days; 36 hours ago gives 1.5, so day 1
        // returns true. The test is strict, so exactly day days returns false, and a time of 0
        // counts days from the epoch.
        float days = (float) (((System.currentTimeMillis()) - time) / 1000F / 3600F / 24F);
        if (days > day) {

            return true;

        } else {
            return false;
        }
    }


    /**
     * 节日打折 持续2小时
     */
    public static long festival_totalTimeInMillis = 7200000;

    /**
     * 节日reload Offer
     */

    public static long offer_totalTimeInMillis = 21600000;


    @Deprecated
    public static final String SWITCH_REWARD_RATE = "switch_reward_rate";


    public static final String[] SALE_YEAR = {"yearly_discount_80","yearly_discount_70","yearly_discount_60"
    };

    @Deprecated
    public static final String UMENG_CALC_PIXEL = "calc_px";

    @Deprecated
    public static final String UMENG_PHOTO_ID = "pid";

    @Deprecated
    public static final String TIPS20PLUS = "tips_plus";

    @Deprecated
    public static final String UMENG_TYPE = "type";
    @Deprecated
    public static final String UMENG_PHOTO_UNLOCK_FROM_VIDEO = "photo_unlock_f_video";
    @Deprecated
    public static final String UMENG_TOPIC_PHOTO_UNLOCK_FROM_VIDEO = "topic_p_unlock_f_video";
    @Deprecated
    public static final String UMENG_IMPORT_PHOTO_AD_VIDEO = "import_p_ad_v" ;
    @Deprecated
    public static final String UMENG_IMPORT_PHOTO_SUCCESS = "import_p_success";

    @Deprecated
    public static final String UMENG_FOLLOW_UNLOCK = "follow_unlock";
    @Deprecated
    public static final String UMENG_SUB_VIP = "app_sub_vip";
    @Deprecated
    public static final String UMENG_DRAWER_FEEDBACK = "draw_feedback_btn";
    /**
     * 评分弹框
     */
    @Deprecated
    public static final String UMENG_RATE_FIVE_STAR_N = "rate_f_star_n";
    @Deprecated
    public static final String UMENG_RATE_FIVE_STAR = "rate_f_star";

    @Deprecated
    public static final String UMENG_RATE_APP_BTN = "rate_app_btn";

    @Deprecated
    public static final String UMENG_FIVE_STAR_Y = "f_star_y";
    @Deprecated
    public static final String UMENG_FIVE_STAR_N = "f_star_n";
    @Deprecated
    public static final String UMENG_FREE = "free";
    @Deprecated
    public static final String UMENG_STAR_FUNCTION = "star_function";
    @Deprecated
    public static final String UMENG_VIP = "vip";
    @Deprecated
    public static final String UMENG_SHOW_VIDEO = "s_video_tips";
}
