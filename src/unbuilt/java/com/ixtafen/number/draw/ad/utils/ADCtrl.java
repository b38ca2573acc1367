/*
 * Decides whether banner, native, video and interstitial ads may show, based on an online JSON
 * parameter keyed by the app's version code. Each public query goes through load(), which lazily
 * creates the single AdControlState and calls loadConfig until a read succeeds or the retries run
 * out. Until then every flag keeps its default of true. loadConfig reads the "zeus" parameter
 * through EwConfigSDK and picks the entry for the current version code, or else "def", and
 * applyJsonControls sets the flags from it. Interstitials also pass a time gate whose length comes
 * from the "interstitial_ad" parameter.
 */
package com.ixtafen.number.draw.ad.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.ixtafen.config.EwConfigSDK;
import com.ixtafen.number.draw.core.App;

import org.json.JSONException;
import org.json.JSONObject;

public final class ADCtrl {

    /**
     * Empty array used only as the monitor that guards creation of the shared state.
     */
    private static final byte[] LOCKED = new byte[0];
    private static volatile AdControlState proxy;
    private static final boolean DEBUG = true;

    private static final String TAG = "zeus";

    private static final String TAG_INTERSTITIAL_INTERVAL_SEC = "interstitial_ad";

    private static final String TAG_NATIVE = "native";
    private static final String TAG_BANNER = "banner";
    private static final String TAG_VIDEO = "video";
    private static final String TAG_INTERSTITIAL = "interstitial";
    private static final String TAG_DEFAULT = "def";

    /**
     * Number of empty reads tolerated before the config is treated as loaded with the default
     * flags.
     */
    private static final int MAX_TRY_READ_CONFIG_COUNT = 10;
    /**
     * Minimum gap in milliseconds between two reads of the online config.
     */
    private static final int READ_CONFIG_INTERVAL = 3 * 1000;
    /**
     * Interstitial gap in seconds, used when the online value is missing or not positive.
     */
    private static final int DEFAULT_INTERVAL_SEC = 45;

    private static Application getApp() {
        return App.getInst();
    }

    /**
     * Returns 0 when the package lookup fails, and a version code of 0 makes loadConfig skip
     * reading and leave all ads enabled.
     */
    private static int getVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            return manager.getPackageInfo(context.getPackageName(), 16384).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 上报配置错误，目前不做任何处理
     * @param key 错误标识
     */
    private static void reportError(String key) {
    }

    /**
     * Trims the value, then parses it; null or non-numeric text yields -1, which callers treat as
     * invalid (" 60 " gives 60).
     */
    private static long tryParse(String value) {
        if (value == null) return -1;
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    private static String testJson() {
        return "{\n" +
                "    \"36\": {                    \n" +
                "        \"video\": 1,\n" +
                "        \"banner\": 1,\n" +
                "        \"native\": 0,\n" +
                "        \"interstitial\": 1\n" +
                "    }\n" +
                "}";
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built state,
     * and the second check under the lock stops two threads from each creating one.
     */
    private static AdControlState getProxy() {
        if (null == proxy) {
            synchronized (LOCKED) {
                if (null == proxy) proxy = new AdControlState();
            }
        }
        return proxy;
    }

    private static final class AdControlState {
        private AdControlState() {
            // The version code is read once, so the per-version key stays fixed for the life of
            // the process.
            versionCode = getVersionCode(getApp());
        }

        // 应用的版本号
        public final int versionCode;
        // 数据是否加载完毕
        private volatile boolean loaded = false;
        // Video Ad 是否显示
        private boolean showVideo = true;
        // Banner Ad 是否显示
        private boolean showBanner = true;
        // Interstitial Ad 是否显示
        private boolean showInterstitial = true;
        // Native Ad 是否显示
        private boolean showNative = true;
        // 上一次显示Interstitial阔屏幕广告的时间
        private long lastInterstitialTime = 0L;
        // 从在线参数读取到的 显示Interstitial广告的最小间隔时间
        private long intervalMs = -1L;
        // 重试次数
        private int retryCount = 0;
        // 上一次读取时的时间
        private long lastReadTime = 0L;

        static boolean isBannerShown(AdControlState state) {
            return state.showBanner;
        }

        static boolean isNativeShown(AdControlState state) {
            return state.showNative;
        }

        static boolean isVideoShown(AdControlState state) {
            return state.showVideo;
        }

        static boolean isLoaded(AdControlState state) {
            return state.loaded;
        }

        /**
         * 计算实际的显示间隔时间
         * @return 获取实际显示间隔，单位：毫秒
         */
        private long computeIntervalMs() {
            // A negative value means the interval has not been read yet; once a positive value is
            // cached, the config lookup is skipped.
            if (intervalMs < 0L) {
                // 第一次读取
                String result = EwConfigSDK.getStringValue(TAG_INTERSTITIAL_INTERVAL_SEC, "");
                // When the value is absent, this returns 45000 ms without caching it, so the next
                // call looks again.
                if (result.isEmpty() || result.trim().equals("")) {
                    // 数据不存在，使用默认值
                    return DEFAULT_INTERVAL_SEC * 1000L;
                }
                // The parsed number is in seconds and is converted to milliseconds.
                intervalMs = ADCtrl.tryParse(result) * 1000L;
                // Zero, a negative value or unparsable text (tryParse gives -1, so -1000 ms) falls
                // back to 45000 ms and is cached.
                if (intervalMs <= 0) {
                    // 使用默认值
                    intervalMs = DEFAULT_INTERVAL_SEC * 1000L;
                }
            }
            // Adds a 5-second margin: a value of "60" gives 60000 + 5000 = 65000 ms, and the
            // cached default gives 50000 ms.
            return intervalMs + 5000;
        }

        /**
         * 从在线参数中读取广告开关是否打开
         * @param object 当前版本的数据集合
         * @throws JSONException 错误的参数时抛出
         */
        private void applyJsonControls(JSONObject object) throws JSONException {
            // Only keys that are present change a flag: any non-zero integer means show and 0
            // means hide; a non-integer value throws JSONException after any earlier flags in this
            // method have already been changed.
            if (object.has(TAG_BANNER)) {
                showBanner = object.getInt(TAG_BANNER) != 0;
            }
            if (object.has(TAG_INTERSTITIAL)) {
                showInterstitial = object.getInt(TAG_INTERSTITIAL) != 0;
            }
            if (object.has(TAG_NATIVE)) {
                showNative = object.getInt(TAG_NATIVE) != 0;
            }
            if (object.has(TAG_VIDEO)) {
                showVideo = object.getInt(TAG_VIDEO) != 0;
            }
        }

        /**
         * 解析配置文件AD_CTRL_JSON
         * @param adCtrlJson 配置文件内容
         */
        private void parseConfigJson(String adCtrlJson) {
            // Logs the raw JSON under the "zeus" tag on every parse.
            Log.d(TAG,"============== AD_CTRL_JSON START ==============");
            Log.d(TAG, adCtrlJson);
            Log.d(TAG,"=============== AD_CTRL_JSON END ===============");
            try {
                JSONObject multiInfo = new JSONObject(adCtrlJson);
                // 检测每版本对应的参数
                String key = String.valueOf(versionCode);
                // The entry for the exact version wins, so version code 36 reads key "36" before
                // "def"; if neither key exists, the flags keep their current values.
                if (multiInfo.has(key)) {
                    JSONObject object = multiInfo.getJSONObject(key);
                    applyJsonControls(object);
                } else if (multiInfo.has(TAG_DEFAULT)) {
                    // 检测默认版本对应的参数
                    applyJsonControls(multiInfo.getJSONObject(TAG_DEFAULT));
                }
            } catch (JSONException e) {
                // A parse failure is only logged, and loadConfig still marks the state loaded, so
                // the flags remain as they were.
                Log.e(TAG, "============== Read Config filed. ==============");
                ADCtrl.reportError("AD_CTRL_CONFIG_ERROR");
                e.printStackTrace();
            }
        }

        /**
         * 加载广告控制配置
         */
        synchronized void loadConfig() {
            // When the version code is unknown, the state is marked loaded at once and every ad
            // type stays enabled.
            if (versionCode == 0) {
                // Read application version code filed
                loaded = true;
                return;
            }
            long cur = System.currentTimeMillis();
            // short time
            if (Math.abs(cur - lastReadTime) < READ_CONFIG_INTERVAL) return;
            lastReadTime = cur;

            String config = EwConfigSDK.getStringValue(TAG, "");
            if (config.isEmpty() || config.trim().equals("")) {
                // The check runs before the increment, so the read made with retryCount at 10 (the
                // 11th empty read, at least 30 s after the first) marks the state loaded.
                if (retryCount >= MAX_TRY_READ_CONFIG_COUNT) loaded = true;
                retryCount++;
                return;
            }
            // Read and parse config
            parseConfigJson(config);
            // This is set even when parsing failed, so load() stops retrying after any non-empty
            // read.
            loaded = true;
        }

        /**
         * 判断是否应该显示Interstitial插页广告
         * @return {@code ture}应该显示Interstitial，否则不显示
         */
        boolean shouldShowInterstitial() {
            long cur = System.currentTimeMillis();
            // The first call, and any call while interstitials are off, only records the time and
            // returns false, so the first request never shows an ad and the gap counts from that
            // moment.
            if (0L == lastInterstitialTime || !showInterstitial) {
                lastInterstitialTime = cur;
                return false;
            }
            // With a 65000 ms gap, a request 70 s after the recorded time returns true and resets
            // the time; a request 30 s after returns false and leaves the time unchanged.
            if (Math.abs(cur - lastInterstitialTime) > computeIntervalMs()) {
                lastInterstitialTime = cur;
                return true;
            }
            return false;
        }
    }

    /**
     * 是否显示广告
     */
    public static boolean isShowBanner() {
        // Each public query first ensures a load attempt, so the flags may still be defaults while
        // the config is unread.
        return AdControlState.isBannerShown(load());
    }

    public static boolean isShowInterstitial() {
        // Unlike the other queries, this one changes state, because it records the time of the
        // check.
        return load().shouldShowInterstitial();
    }

    public static boolean isShowNativeAD() {
        return AdControlState.isNativeShown(load());
    }

    public static boolean isShowVideo() {
        return AdControlState.isVideoShown(load());
    }

    /**
     * The unlocked isLoaded check avoids locking once the state is loaded; loadConfig is
     * synchronized, so threads that are still loading run through it one at a time.
     */
    private static AdControlState load() {
        AdControlState state = getProxy();
        if (!AdControlState.isLoaded(state)) state.loadConfig();
        return state;
    }
}
