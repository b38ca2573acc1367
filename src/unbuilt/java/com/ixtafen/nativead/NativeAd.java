package com.ixtafen.nativead;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Native ads.
 */
public class NativeAd implements Comparable<NativeAd> {
    /**
     * The id for ad
     */
    public String adId;
    /**
     * The ad type
     */
    public String adType;
    /**
     * The package associated-with the ad
     */
    public String pkg;
    /**
     * The icon url
     */
    public String imageUrl;
    /**
     * The ad name
     */
    public String name;
    /**
     * The ad brief
     */
    public String brief;
    /**
     * The ad title
     */
    public String title;
    /**
     * Whether the is a banner ad
     */
    public boolean bannerAd;
    /**
     * The color of btn
     */
    public int buttonColor;
    /**
     * The color of bg
     */
    public int bgColor;
    /**
     * The color of brief
     */
    public int briefColor;
    /**
     * The color of title
     */
    public int titleColor;
    /**
     * The group id
     */
    public String groupId;
    /**
     * Starts as an immutable empty set, so it can be read without a null check but cannot be added
     * to in place.
     */
    public Set<String> zones = Collections.emptySet();
    public String appId;
    public int weight;
    public String customLink;
    public String materialType;

    public String materialId;

    public List<Image> images;

    public boolean listAd;

    /**
     * Get a list of ads.
     * @param context Context
     * @param forceUpdate The param force to fetch new ad.
     * @return A list of NativeAd.
     */
    public static List<NativeAd> fetchAll(Context context, boolean forceUpdate) {
        final String configs = NativeAdCore.paramsProvider.getOnlineParam("native_ads");
        try {
            // Stored for NativeAdCore; if the package lookup fails, the earlier value stays.
            NativeAdCore.versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Nothing is fetched when the online parameter is empty; otherwise a fetch needs
        // forceUpdate or NativeAdCore.shouldFetch().
        if (!TextUtils.isEmpty(configs) && (forceUpdate || NativeAdCore.shouldFetch())) {
            try {
                Configs ads = Configs.parse(null, configs, false);
                // The shared display config is overwritten before filtering, so it reflects the
                // latest parse even when every ad is filtered out.
                config.copyFrom(ads.config);

                final List<NativeAd> adList = new ArrayList<>();
                for (int i = 0; i < ads.apps.size(); i++) {
                    NativeAd ad = ads.apps.get(i);
                    // Ads for apps already installed on the device are dropped.
                    boolean installed = AppUtils.isInstalled(context, ad.pkg);
                    if (installed) continue;
                    adList.add(ad);
                }

                return adList;
            } catch (Exception e) {
                // Any parse or lookup failure falls through to the empty result.
                e.printStackTrace();
            }
        }
        // This empty result is immutable, unlike the list returned on success.
        return Collections.emptyList();
    }

    /**
     * Get a list of ads.
     */
    public static List<NativeAd> fetchAll(Context context) {
        return fetchAll(context, false);
    }

    @Override
    public int compareTo(@NonNull NativeAd o) {
        // Higher weight sorts first; equal weights compare as 0.
        if (o.weight == weight) {
            return 0;
        }
        return o.weight - weight;
    }

    /**
     * This can be used to set a global or persistent value to the ad status query.
     * Currently, you can set a value named "ixtafenAppId".
     */
    public static void setGlobalVariable(String key, String value) {
        // This key is also kept in NativeAdCore.appId, then forwarded like any other key.
        if ("ixtafenAppId".equals(key)) {
            NativeAdCore.appId = value;
        }
        NativeAdCore.setGlobalVariable(key, value);
    }

    /**
     * Sets a custom event tracker.
     */
    public static void setEventTracker(EventTracker eventTracker) {
        // Null is rejected here instead of reaching NativeAdCore.
        if (eventTracker == null) throw new IllegalArgumentException("argument cannot be null");
        NativeAdCore.setEventTracker(eventTracker);
    }

    /**
     * Set a custom parameters provider for the ad to get the online parameters.
     */
    public static void setOnlineParamsProvider(OnlineParamsProvider fn) {
        if (fn == null) throw new IllegalArgumentException("argument cannot be null");
        NativeAdCore.setOnlineParamsProvider(fn);
    }

    public static void setLoggable(boolean enabled) {
        Logger.loggable = enabled;
    }

    public static class Config {
        public int count;
        public int offset;
        public int interval, interval2;
        public boolean repeat;

        public void copyFrom(Config config) {
            this.count = config.count;
            this.offset = config.offset;
            this.interval = config.interval;
            this.interval2 = config.interval2;
            this.repeat = config.repeat;
        }
    }

    /**
     * One shared instance; every successful fetchAll overwrites all its fields through copyFrom.
     */
    public static final Config config = new Config();

    public static class Image {
        public String lang;
        public String url;
        public boolean nonSquare;
    }
}
