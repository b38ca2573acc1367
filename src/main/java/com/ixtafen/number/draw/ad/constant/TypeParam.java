/*
 * String keys for online parameters, a store-link prefix and a few defaults, most of them marked
 * deprecated.
 */
package com.ixtafen.number.draw.ad.constant;

public final class TypeParam {
    /**
     * Online parameter key for the banner ad setting.
     */
    public static final String SHOW_BANNER = "banner_ad";
    /**
     * Online parameter key for the sale weight setting.
     */
    public static final String SALE_WEIGHT = "sale_weight";
    /** 返回app在商店中的链接 */
    public static final String LINK_TO_PLAY = "market://details?id=";

    /**
     * Deprecated default of 30; ADCtrl keeps its own 45-second default for the interstitial gap.
     */
    @Deprecated
    public static final int DEFAULT_SEC = 30;
    /**
     * 最大可以显示Native广告配置项
     * 配置在线参数 Key
     */
    @Deprecated
    public static final String NATIVE_AD_COUNT = "native_ad_show_max";
    /**
     * 最大可以显示Native广告默认值
     */
    @Deprecated public static final int NATIVE_MAX_DEFAULT = 2;
    /**
     * 顶部订阅横幅的在线参数 Key
     */
    @Deprecated public static final String HOLIDAY_LIST = "subscribe_top_banner";
    /**
     * A/B用户测试
     */
    public static final String AB_VIP_TEST = "subscription_test";
    /**
     * 用于显示ListAd类广告的配置项。
     */
    @Deprecated public static final String AD_LIST = "list_ad";
    /**
     * 插页广告最小间隔显示时间。
     */
    @Deprecated public static final String INTERSTITIAL_AD = "interstitial_ad";
}
