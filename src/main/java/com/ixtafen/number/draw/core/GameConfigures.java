/*
 * Keeps the game's saved settings and prop counts in one lazily created singleton backed by
 * SharedPreferences obtained through PrefsHelper for the app's package name. The constructor reads
 * each stored value once into fields, and getters then answer from memory. Most apply methods skip
 * unchanged values, update the field and queue an asynchronous write with apply(). Changes to the
 * tips, lightning, bomb, bucket and magic wand counts and to the double-finger enable flag also
 * notify every listener in onConfigureChange. The entry guide and lucky-dog count are read
 * straight from preferences on each call, while flags, guideMode and the music-tips flag live only
 * in memory.
 */
package com.ixtafen.number.draw.core;

import android.content.SharedPreferences;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import prefs.PrefsHelper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Map;
import java.util.Set;

/**
 * 游戏配置信息
 */
public final class GameConfigures {
    /**
     * Preference keys, each naming one stored value; renaming a key leaves the old data unread,
     * and the default is loaded in its place.
     */
    private final static String VIBRATORL_TAG = "VIBRATORL";
    private final static String USER_TINT_TAG = "u_tint";
    private final static String BOMB_COUNT_TAG = "b_co_v-b"; // 炸弹道具
    private final static String BUCKET_COUNT_TAG = "b_co_v-m"; // 水桶道具
    private final static String LIGHTNING_TAG = "b_co_v-l"; // 闪电道具
    private final static String SHIELD_COUNT_TAG = "b_co_v-s"; // 护盾道具
    private final static String USER_GUIDE_TAG = "u_g-i-d"; // 用户引导
    private final static String USER_GUIDES_TAG = "g_c_g"; // 用户引导标记（炸弹/闪电/水桶/魔法棒）
    private final static String USER_ENTRY_TINT_GUIDE = "u-e-tg"; // 用户入口提示
    private final static String BGM_SELECT_TAG = "BGM_SELECT";
    private final static String USER_CHECK_IN_DAYS_TAG = "u_c_i-d";
    private final static String USER_CHECK_IN_TIME_TAG = "u_c_i-t";
    private final static String MAGIC_WAND_TAG = "b_co_m-w"; // 魔法棒道具
    private final static String USER_LAST_GET_PALETTE_DATE = "u_l_g-p-d";
    private final static String USER_IMPORT_COUNT = "CCKgG";
    private final static String USER_ENTRY_INDEX = "u_e-index";
    private final static String USER_ENTRY_REWARD = "u-e-re";
    private final static String USER_ALL_PIXELS_COUNT = "u_p_c";
    private final static String SOUND_EFFECT_TAG = "u_se";
    private final static String USER_LUCKY_DOG = "u-l-dog";
    private final static String UNLOCK_BGM_TAG = "UNLOCK_BGM";
    private final static String COLOR_ANIMATION_TAG = "u_col_a";
    private final static String DOUBLE_FINGER_GUIDE_TAG = "d_f-g"; // 双指缩放提示
    private final static String DOUBLE_FINGER_ENABLE_TAG = "u_o_g"; // 是否允许双指缩放
    /**
     * volatile so that the double-checked locking in getInst hands other threads a fully
     * constructed instance.
     */
    private volatile static GameConfigures sInst;
    /**
     * In-memory markers set by markFlag and queried by containsFlag; they are never persisted, so
     * they are empty after every process restart.
     */
    private final Set<Integer> flags = new ArraySet<>();
    private final SharedPreferences preferences;
    /**
     * Listeners keyed by a caller-chosen string; putting a second listener under the same key
     * replaces the first. Each notifying apply method calls them synchronously on its own thread.
     */
    private final Map<String, ConfigureChanged> onConfigureChange = new ArrayMap<>();
    private boolean isOpenVibratorl = true;
    private boolean showMusicTips = true;
    private boolean soundEffect = true;
    private boolean colorAnimation = true;
    /**
     * Bit i set means music i is unlocked; 0b11 marks indices 0 and 1 from the start, which
     * matches unlockMusic ignoring indices below 2.
     */
    private long musicUnlockState = 0b11;
    private int selectMusicIndex = 1;
    private int checkInDays = 0;
    private long checkInTime = 0L;
    private int importPhotoCount = 1;
    private long userAllPixelCount = 0;
    private int finishEntryIndex = 0;
    private int rewardEntryIndex = 0;
    /**
     * Public and never persisted; holds one GuideMode value, which may be the combined
     * ENTRY_IMMEDIATELY.
     */
    public @GuideMode
    int guideMode = GuideMode.NONE;

    /**
     * Both are loaded in the constructor: the hint defaults to shown and zooming defaults to
     * disabled.
     */
    private boolean isShowDoubleFinger;
    private boolean enableDoubleFinger;

    private GameConfigures() {
        // Every read below depends on this, and App.getInst() is already in use by the time
        // getInst first builds the instance.
        preferences = PrefsHelper.getPreferences(App.getInst().getPackageName());
        isShowDoubleFinger = preferences.getBoolean(DOUBLE_FINGER_GUIDE_TAG, true);
        enableDoubleFinger = preferences.getBoolean(DOUBLE_FINGER_ENABLE_TAG, false);

        isOpenVibratorl = preferences.getBoolean(VIBRATORL_TAG, isOpenVibratorl);
        // Prop counts default to 1 on first run, except lightning, which defaults to 10000.
        propTips = preferences.getInt(USER_TINT_TAG, 1);

        propBucket = preferences.getInt(BUCKET_COUNT_TAG, 1);
        propBomb = preferences.getInt(BOMB_COUNT_TAG, 1);
        propLightning = preferences.getInt(LIGHTNING_TAG, 10000);
        propShield = preferences.getInt(SHIELD_COUNT_TAG, 1);
        propMagicWand = preferences.getInt(MAGIC_WAND_TAG, 1);

        soundEffect = preferences.getBoolean(SOUND_EFFECT_TAG, soundEffect);
        musicUnlockState = preferences.getLong(UNLOCK_BGM_TAG, musicUnlockState);
        selectMusicIndex = preferences.getInt(BGM_SELECT_TAG, selectMusicIndex);
        colorAnimation = preferences.getBoolean(COLOR_ANIMATION_TAG, colorAnimation);
        // userGuides defaults to 0, so every per-prop guide bit starts out as not shown.
        isShowUserGuide = preferences.getBoolean(USER_GUIDE_TAG, true);
        userGuides = preferences.getLong(USER_GUIDES_TAG, 0);
        checkInDays = preferences.getInt(USER_CHECK_IN_DAYS_TAG, checkInDays);
        checkInTime = preferences.getLong(USER_CHECK_IN_TIME_TAG, checkInTime);
        // When a key is absent the current field value is the fallback, e.g. 0 for
        // lastGetPaletteDate and 1 for importPhotoCount.
        lastGetPaletteDate = preferences.getInt(USER_LAST_GET_PALETTE_DATE, lastGetPaletteDate);
        importPhotoCount = preferences.getInt(USER_IMPORT_COUNT, importPhotoCount);
        userAllPixelCount = preferences.getLong(USER_ALL_PIXELS_COUNT, userAllPixelCount);
        finishEntryIndex = preferences.getInt(USER_ENTRY_INDEX, finishEntryIndex);
        rewardEntryIndex = preferences.getInt(USER_ENTRY_REWARD, rewardEntryIndex);
    }

    /**
     * Fixed grant amounts that ignore stored state; the bomb count and the deprecated sidebar
     * variants branch on App.getInst().getVersionCase().
     */
    public static int currentVideoBucketCount() {
        return 3;
    }

    @Deprecated
    public static int currentVideoBucketCountForSidebar() {
        return App.getInst().getVersionCase() > 1 ? 2 : 4;
    }

    public static int currentVideoBombCount() {
        // A version case above 1 yields 3; 1 or lower yields 2.
        return App.getInst().getVersionCase() > 1 ? 3 : 2;
    }

    @Deprecated
    public static int currentVideoBombCountForSidebar() {
        return App.getInst().getVersionCase() > 1 ? 2 : 3;
    }

    public static int currentVideoTipsCount() {
        return 5;
    }

    public static int currentVideoLightingCount() {
        return 10000;
    }

    @Deprecated
    public static int currentVideoLightingCountForSidebar() {
        return 10000;
    }

    /**
     * The outer check avoids locking once the instance exists, and the inner check stops two
     * threads that both saw null from each building an instance.
     */
    public static GameConfigures getInst() {
        if (sInst == null) {
            synchronized (GameConfigures.class) {
                if (sInst == null) {
                    sInst = new GameConfigures();
                }
            }
        }
        return sInst;
    }

    public static int currentVideoMagicWandCount() {
        return 1;
    }

    @Deprecated
    public static int currentMagicWandCountForSidebar() {
        return 1;
    }

    /**
     * Stays 0 until a day is stored; it holds whatever int the caller passes to
     * applyLastPaletteDate.
     */
    private int lastGetPaletteDate;

    public int getLastPaletteDate() {
        return lastGetPaletteDate;
    }

    public void applyLastPaletteDate(int day) {
        lastGetPaletteDate = day;
        preferences.edit().putInt(USER_LAST_GET_PALETTE_DATE, lastGetPaletteDate).apply();
    }

    public boolean allowImportPhoto() {
        // VIP status bypasses the stored allowance; otherwise any positive count allows import.
        return App.getInst().isVip() || importPhotoCount > 0;
    }

    public void applyImportPhoto(boolean allow) {
        importPhotoCount = allow ? 1 : 0;
        // For VIP users only the in-memory field changes and nothing is written, so the previously
        // stored count is what loads after a restart.
        if (App.getInst().isVip()) {
            return;
        }
        preferences.edit().putInt(USER_IMPORT_COUNT, allow ? 1 : 0).apply();
    }

    public long addUserAllPixelCount(long count) {
        // Zero or negative counts are ignored and write nothing, and the total is returned either
        // way: 100 plus 25 returns 125, while 100 plus 0 returns 100.
        if (count > 0) {
            userAllPixelCount += count;
            preferences.edit().putLong(USER_ALL_PIXELS_COUNT, userAllPixelCount).apply();
        }
        return userAllPixelCount;
    }

    public long getUserAllPixelCount() {
        return userAllPixelCount;
    }

    /**
     * 解锁某个音乐
     *
     * @param index 音乐索引
     */
    public void unlockMusic(int index) {
        if (index < 2) {// 小于2的都是预装音乐，不需要解锁
            return;
        }
        // Works on a copy so that an already-set bit returns without a write; e.g. state 0b11 with
        // index 3 becomes 0b1011 and is persisted.
        long temp = musicUnlockState;
        temp |= 1L << index;
        if (musicUnlockState == temp) {
            return;
        }
        musicUnlockState = temp;
        preferences.edit().putLong(UNLOCK_BGM_TAG, musicUnlockState).apply();
    }

    /**
     * 是否解锁了某个音乐
     *
     * @param index 音乐索引
     */
    public boolean isUnlockMusic(int index) {
        // Indices 0 and 1 are set by default. Java takes long shift distances modulo 64, so index
        // 65 tests bit 1.
        return (musicUnlockState & 1L << index) != 0;
    }

    public int currentSelectMusicIndex() {
        return selectMusicIndex;
    }

    /**
     * Writes only when the index changes; it is not checked against the unlock state here.
     */
    public void applySelectMusicIndex(int index) {
        if (selectMusicIndex == index) {
            return;
        }
        selectMusicIndex = index;
        preferences.edit().putInt(BGM_SELECT_TAG, selectMusicIndex).apply();
    }

    public int getCheckInDays() {
        return checkInDays;
    }

    /**
     * Stores the count exactly as given, since the caller computes it together with
     * applyCheckInLastTime.
     */
    public void applyCheckInDays(int days) {
        if (getCheckInDays() == days) {
            return;
        }
        checkInDays = days;
        preferences.edit().putInt(USER_CHECK_IN_DAYS_TAG, checkInDays).apply();
    }

    public long getCheckInLastTime() {
        return checkInTime;
    }

    public void applyCheckInLastTime(long time) {
        if (getCheckInLastTime() == time) {
            return;
        }
        checkInTime = time;
        preferences.edit().putLong(USER_CHECK_IN_TIME_TAG, checkInTime).apply();
    }

    public boolean getEntryGuide() {
        // Read from preferences on every call rather than cached; false until the key has been
        // written.
        return preferences.getBoolean(USER_ENTRY_TINT_GUIDE, false);
    }

    public void applyEntryGuide(boolean entry) {
        if (getEntryGuide() == entry) {
            return;
        }
        preferences.edit().putBoolean(USER_ENTRY_TINT_GUIDE, entry).apply();
    }

    /**
     * Returns the live map, so callers register and remove listeners by changing it directly.
     */
    public Map<String, ConfigureChanged> getOnConfigureChange() {
        return onConfigureChange;
    }

    public void markFlag(int flag) {
        flags.add(flag);
    }

    public boolean containsFlag(int flag) {
        return flags.contains(flag);
    }

    /**
     * Receives one ConfigureType constant naming which setting changed; the listener reads the new
     * value back through the matching getter.
     */
    public interface ConfigureChanged {
        void onConfigureChanged(@GameConfigures.ConfigureType int type);
    }

    public boolean isOpenVibratorl() {
        return isOpenVibratorl;
    }

    private int propTips;

    public int getPropTips() {
        // Never reports fewer than 1, although the field may hold 0 or less: a stored 0 reads as
        // 1.
        return Math.max(1, propTips);
    }

    public void applyPropTips(int count) {
        // Compares against the raw field, not getPropTips, so changing 1 to 0 still writes and
        // notifies even though the getter keeps returning 1.
        if (count == propTips) {
            return;
        }
        this.propTips = count;
        preferences.edit().putInt(USER_TINT_TAG, propTips).apply();
        // Listeners run after the field is updated and the write is queued, so a listener calling
        // getPropTips sees the new count.
        for (Map.Entry<String, ConfigureChanged> entry : onConfigureChange.entrySet()) {
            entry.getValue().onConfigureChanged(ConfigureType.PROP_TIPS);
        }
    }

    private int propLightning;

    public int getPropLightning() {
        return propLightning;
    }

    /**
     * Changes only memory; nothing is saved or announced until applyPropLightning is called.
     */
    public void setPropLightning(int propLightning) {
        this.propLightning = propLightning;
    }

    public void applyPropLightning() {
        // Persists the current field and notifies unconditionally, so listeners fire even when the
        // count did not change.
        preferences.edit().putInt(LIGHTNING_TAG, propLightning).apply();
        for (Map.Entry<String, ConfigureChanged> entry : onConfigureChange.entrySet()) {
            entry.getValue().onConfigureChanged(ConfigureType.PROP_LIGHTNING);
        }
    }

    private int propBomb;

    public int getPropBomb() {
        return propBomb;
    }

    public void applyPropBomb(int count) {
        if (count == propBomb) {
            return;
        }
        this.propBomb = count;
        preferences.edit().putInt(BOMB_COUNT_TAG, propBomb).apply();
        for (Map.Entry<String, ConfigureChanged> entry : onConfigureChange.entrySet()) {
            entry.getValue().onConfigureChanged(ConfigureType.PROP_BOMB);
        }
    }

    private int propBucket;

    public int getPropBucket() {
        return propBucket;
    }

    public void applyPropBucket(int count) {
        if (count == propBucket) {
            return;
        }
        this.propBucket = count;
        preferences.edit().putInt(BUCKET_COUNT_TAG, propBucket).apply();
        for (Map.Entry<String, ConfigureChanged> entry : onConfigureChange.entrySet()) {
            entry.getValue().onConfigureChanged(ConfigureType.PROP_BUCKET);
        }
    }

    private int propShield;

    public int getPropShield() {
        return propShield;
    }

    public void applyPropShield(int count) {
        // Persists the shield count but notifies no listener, unlike the other prop setters.
        if (propShield == count) {
            return;
        }
        propShield = count;
        preferences.edit().putInt(SHIELD_COUNT_TAG, propShield).apply();
    }

    private boolean isShowUserGuide;

    public boolean isShowUserGuide() {
        return isShowUserGuide;
    }

    public void applyShowUserGuide(boolean show) {
        if (isShowUserGuide == show) {
            return;
        }
        isShowUserGuide = show;
        preferences.edit().putBoolean(USER_GUIDE_TAG, isShowUserGuide).apply();
    }

    public void applyOpenVibratorl(boolean open) {
        if (isOpenVibratorl == open) {
            return;
        }
        isOpenVibratorl = open;
        preferences.edit().putBoolean(VIBRATORL_TAG, isOpenVibratorl).apply();
    }

    /**
     * Bit mask of guides already shown: 2 for bomb, 4 for lightning, 8 for bucket and 16 for magic
     * wand; value 1 is used by no method here.
     */
    private long userGuides;

    public boolean isShownBombGuide() {
        return (userGuides & 2) != 0L;
    }

    public void applyShowBombGuide(boolean show) {
        if (isShownBombGuide() == show) {
            return;
        }
        // Sets or clears only this guide's bit and rewrites the whole mask; e.g. mask 6 with
        // show=false becomes 4.
        if (show) {
            userGuides |= 2L;
        } else {
            userGuides &= ~2L;
        }
        preferences.edit().putLong(USER_GUIDES_TAG, userGuides).apply();
    }

    public boolean isShownLightGuide() {
        return (userGuides & 4) != 0L;
    }

    public void applyShowLightGuide(boolean show) {
        if (isShownLightGuide() == show) {
            return;
        }
        if (show) {
            userGuides |= 4L;
        } else {
            userGuides &= ~4L;
        }
        preferences.edit().putLong(USER_GUIDES_TAG, userGuides).apply();
    }

    public boolean isShownBucketGuide() {
        return (userGuides & 8) != 0L;
    }

    public void applyShowBucketGuide(boolean show) {
        if (isShownBucketGuide() == show) {
            return;
        }
        if (show) {
            userGuides |= 8L;
        } else {
            userGuides &= ~8L;
        }
        preferences.edit().putLong(USER_GUIDES_TAG, userGuides).apply();
    }

    public boolean isShowMagicWandGuide() {
        return (userGuides & 16) != 0L;
    }

    public void applyShowMagicWandGuide(boolean show) {
        if (isShowMagicWandGuide() == show) {
            return;
        }
        if (show) {
            userGuides |= 16L;
        } else {
            userGuides &= ~16L;
        }
        preferences.edit().putLong(USER_GUIDES_TAG, userGuides).apply();
    }

    private int propMagicWand;

    public int getPropMagicWand() {
        return propMagicWand;
    }

    public void applyPropMagicWand(int count) {
        if (count == propMagicWand) {
            return;
        }
        this.propMagicWand = count;
        preferences.edit().putInt(MAGIC_WAND_TAG, propMagicWand).apply();
        for (Map.Entry<String, ConfigureChanged> entry : onConfigureChange.entrySet()) {
            entry.getValue().onConfigureChanged(ConfigureType.PROP_MAGIC_WAND);
        }
    }

    public int getFinishEntryIndex() {
        return finishEntryIndex;
    }

    public void applyFinishEntryIndex(int index) {
        // Only moves forward: an index not greater than the stored one is ignored, so stored 5
        // followed by apply 3 keeps 5.
        if (finishEntryIndex >= index) {
            return;
        }
        finishEntryIndex = index;
        preferences.edit().putInt(USER_ENTRY_INDEX, finishEntryIndex).apply();
    }

    public int getRewardEntryIndex() {
        return rewardEntryIndex;
    }

    public void applyRewardEntryIndex(int index) {
        // Same forward-only rule as applyFinishEntryIndex, kept under a separate key.
        if (rewardEntryIndex >= index) {
            return;
        }
        rewardEntryIndex = index;
        preferences.edit().putInt(USER_ENTRY_REWARD, rewardEntryIndex).apply();
    }

    /**
     * 是否允许双指缩放。但并不代表允许这个功能的显示。是否显示查看 {@link #isShowDoubleFinger()}
     */
    public boolean enableDoubleFinger() {
        return enableDoubleFinger;
    }

    /**
     * 是否显示双指缩放提示
     */
    public boolean isShowDoubleFinger() {
        return isShowDoubleFinger;
    }

    /**
     * Persists without notifying listeners; only the enable flag below sends MODE_DOUBLE_FINGER.
     */
    public void applyShowDoubleFinger(boolean showDoubleFinger) {
        if (isShowDoubleFinger == showDoubleFinger) {
            return;
        }
        this.isShowDoubleFinger = showDoubleFinger;
        preferences.edit().putBoolean(DOUBLE_FINGER_GUIDE_TAG, isShowDoubleFinger).apply();
    }

    public void applyEnableDoubleFinger(boolean enable) {
        if (enable == enableDoubleFinger) {
            return;
        }
        enableDoubleFinger = enable;
        preferences.edit().putBoolean(DOUBLE_FINGER_ENABLE_TAG, enableDoubleFinger).apply();
        // Listeners are told after the write is queued, so enableDoubleFinger already returns the
        // new value inside the callback.
        for (Map.Entry<String, ConfigureChanged> entry : onConfigureChange.entrySet()) {
            entry.getValue().onConfigureChanged(ConfigureType.MODE_DOUBLE_FINGER);
        }
    }

    public boolean isFirstLuckyDogIncentive() {
        // A missing key reads as -1, so a stored count of 0 or more ends first-time status, and
        // storing a negative count restores it.
        return preferences.getInt(USER_LUCKY_DOG, -1) < 0;
    }

    public int getLuckyDogIncentiveCount() {
        return preferences.getInt(USER_LUCKY_DOG, -1);
    }

    public void applyLuckyDogIncentiveCount(int count) {
        // Writes on every call, even when the count is unchanged.
        preferences.edit().putInt(USER_LUCKY_DOG, count).apply();
    }

    public boolean isShowMusicTips() {
        return showMusicTips;
    }

    public void applyShowMusicTips(boolean isShow) {
        // Kept only in memory, so it returns to true each time the process starts.
        showMusicTips = isShow;
    }

    public boolean enableSoundEffect() {
        return soundEffect;
    }

    public void applyEnableSoundEffect(boolean enable) {
        if (enable == soundEffect) {
            return;
        }
        soundEffect = enable;
        preferences.edit().putBoolean(SOUND_EFFECT_TAG, soundEffect).apply();
    }

    public boolean enableColorAnimation() {
        return colorAnimation;
    }

    public void applyEnableColorAnimation(boolean enable) {
        if (colorAnimation == enable) {
            return;
        }
        colorAnimation = enable;
        preferences.edit().putBoolean(COLOR_ANIMATION_TAG, colorAnimation).apply();
    }

    /**
     * Source-only int constants that type the listener argument; PROP_SHIELD and PROP_PALETTE are
     * sent by no method in this class.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    public @interface ConfigureType {
        int PROP_TIPS = 2;
        int PROP_LIGHTNING = 1;
        int PROP_BOMB = 3;
        int PROP_BUCKET = 4;
        int PROP_SHIELD = 5;
        int PROP_PALETTE = 6;
        int PROP_MAGIC_WAND = 7;
        int MODE_DOUBLE_FINGER = 8;
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    public @interface GuideMode {
        int NONE = 0;
        int ENTRY = 0x01;
        int IMMEDIATELY = 0x100;
        int ENTRY_IMMEDIATELY = ENTRY | IMMEDIATELY;
    }
}
