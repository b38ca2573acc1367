/*
 * Keeps one shared, lazily built store of player settings and progress, backed by
 * SharedPreferences. The constructor loads every persisted value, using built-in defaults when a
 * key is missing. Most setters skip when the value is unchanged, update the field, and then write
 * through with apply(). Some setters also tell every Listener in the observers map which setting
 * changed, using an int code. Guide flags live as bits in one long, and unlocked music lives in a
 * second long bitmask; autoPlay, extraFlag and the unlocked id set live in memory only.
 */
package app.settings;

import android.content.SharedPreferences;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import com.ixtafen.number.draw.core.App;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import prefs.PrefsHelper;

public final class SettingsManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager to
     * other threads.
     */
    private static volatile SettingsManager instance = null;
    /**
     * Starts empty and is never read from or written to prefs, so unlocks here last only as long
     * as this instance.
     */
    private final Set unlockedIds;
    private final SharedPreferences prefs;
    /**
     * Notification loops ignore the keys and cast each value to Listener, so every value put here
     * must be a Listener or the cast fails.
     */
    private final Map observers;
    private boolean musicEnabled;
    private boolean guideEnabled;
    private int tint;
    private int colorMain;
    private int colorBack;
    private int colorLight;
    private int colorSecondary;
    private int colorWeight;
    private boolean gameIdEnabled;
    /**
     * Bit 2 marks the bomb guide, 4 lighting, 8 bucket and 16 magic wand; the whole long is saved
     * under one key whenever any of these bits changes.
     */
    private long flagBits;
    private int lastPlayDay;
    private boolean vibratorEnabled;
    private boolean autoPlay;
    private boolean soundEnabled;
    private boolean colorAnimation;
    /**
     * Bit n set means music variation n is unlocked; the default 3 sets bits 0 and 1.
     */
    private long unlockedBgm;
    private int bgmSelect;
    private int levelIndex;
    private long levelTime;
    /**
     * Any nonzero value counts as ad-free in hasAdFree.
     */
    public int adFree;
    private long points;
    private int maxIndex;
    private int maxRound;

    public int extraFlag;
    /**
     * Gives 3 when the app's version case is above 1, otherwise 2.
     */
    public static int getBombReward() {
        return App.getApp().getVersionCase() > 1 ? 3 : 2;
    }

    public static int getBucketReward() {
        return 3;
    }

    public static int getLightingReward() {
        return 10000;
    }

    public static int getMagicWandReward() {
        return 1;
    }

    public static int getTipReward() {
        return 5;
    }

    /**
     * The constructor reads App.getApp(), so the first call needs the app object in place; later
     * calls skip the lock once instance is set.
     */
    public static SettingsManager getInstance() {
        if (instance == null) {
            synchronized (SettingsManager.class){
                if (instance == null) {
                    instance = new SettingsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Not written to prefs, so a newly built manager always starts with autoPlay true.
     */
    public final void setAutoPlay(boolean value) {
        this.autoPlay = value;
    }

    public final void setGameIdEnabled(boolean value) {
        if (this.gameIdEnabled == value) {
            return;
        }
        this.gameIdEnabled = value;
        this.prefs.edit().putBoolean("u_g-i-d", value).apply();
    }

    /**
     * The int is boxed to Integer before the lookup, matching the Integer values that unlockId
     * adds.
     */
    public final boolean containsId(int value) {
        return this.unlockedIds.contains(value);
    }

    /**
     * Fields get in-code defaults first, and most prefs reads below use those fields as fallbacks,
     * so changing a default here changes what a fresh install sees.
     */
    private SettingsManager() {
        super();
        this.unlockedIds = new ArraySet();
        this.prefs = PrefsHelper.getPreferences(App.getApp().getPackageName());
        this.observers = new ArrayMap();
        this.musicEnabled = this.prefs.getBoolean("d_f-g", true);
        this.guideEnabled = this.prefs.getBoolean("u_o_g", false);
        this.vibratorEnabled = true;
        this.autoPlay = true;
        this.soundEnabled = true;
        this.colorAnimation = true;
        this.unlockedBgm = 3L;
        this.bgmSelect = 1;
        this.levelIndex = 0;
        this.levelTime = 0L;
        this.adFree = 1;
        this.points = 0L;
        this.maxIndex = 0;
        this.maxRound = 0;
        this.extraFlag = 0;
        // Overwrites the true set above; a missing key still yields true.
        this.vibratorEnabled = this.prefs.getBoolean("VIBRATORL", true);
        this.tint = this.prefs.getInt("u_tint", 1);
        this.colorMain = this.prefs.getInt("b_co_v-m", 1);
        this.colorBack = this.prefs.getInt("b_co_v-b", 1);
        this.colorLight = this.prefs.getInt("b_co_v-l", 10000);
        this.colorSecondary = this.prefs.getInt("b_co_v-s", 1);
        this.colorWeight = this.prefs.getInt("b_co_m-w", 1);
        SharedPreferences settings = this.prefs;
        this.soundEnabled = settings.getBoolean("u_se", this.soundEnabled);
        this.unlockedBgm = settings.getLong("UNLOCK_BGM", this.unlockedBgm);
        this.bgmSelect = settings.getInt("BGM_SELECT", this.bgmSelect);
        this.colorAnimation = settings.getBoolean("u_col_a", this.colorAnimation);
        // Falls back to true, not to the field's current value, so a fresh install has game ids
        // enabled.
        this.gameIdEnabled = settings.getBoolean("u_g-i-d", true);
        this.flagBits = settings.getLong("g_c_g", 0L);
        this.levelIndex = settings.getInt("u_c_i-d", this.levelIndex);
        this.levelTime = settings.getLong("u_c_i-t", this.levelTime);
        // lastPlayDay has no earlier assignment, so a missing key gives 0.
        this.lastPlayDay = settings.getInt("u_l_g-p-d", this.lastPlayDay);
        this.adFree = settings.getInt("CCKgG", this.adFree);
        this.points = settings.getLong("u_p_c", this.points);
        this.maxIndex = settings.getInt("u_e-index", this.maxIndex);
        this.maxRound = settings.getInt("u-e-re", this.maxRound);
    }

    public final int getBgmSelect() {
        return this.bgmSelect;
    }

    public final boolean getColorAnimation() {
        return this.colorAnimation;
    }

    public final boolean getGuideEnabled() {
        return this.guideEnabled;
    }

    public final boolean getSoundEnabled() {
        return this.soundEnabled;
    }

    public final int getLevelIndex() {
        return this.levelIndex;
    }

    public final long getLevelTime() {
        return this.levelTime;
    }

    /**
     * Read straight from prefs on every call; no field caches this value.
     */
    public final boolean isEventToggled() {
        return this.prefs.getBoolean("u-e-tg", false);
    }

    public final int getMaxIndex() {
        return this.maxIndex;
    }

    public final int getLastPlayDay() {
        return this.lastPlayDay;
    }

    /**
     * Returns -1 when no value has been stored yet.
     */
    public final int getLastDog() {
        return this.prefs.getInt("u-l-dog", -1);
    }

    /**
     * Hands out the live map, so callers register or remove listeners by changing it directly.
     */
    public final Map getObservers() {
        return this.observers;
    }

    public final int getColorBack() {
        return this.colorBack;
    }

    public final int getColorMain() {
        return this.colorMain;
    }

    public final int getColorLight() {
        return this.colorLight;
    }

    public final int getColorWeight() {
        return this.colorWeight;
    }

    public final int getColorSecondary() {
        return this.colorSecondary;
    }

    /**
     * Clamps only the returned value: a stored 0 or -5 reads as 1, while the field keeps the raw
     * number.
     */
    public final int getTint() {
        return Math.max(1, this.tint);
    }

    /**
     * Zero or negative counts are ignored, but the current total is still returned. The total is
     * not capped by getLightingReward: 9990 + 20 gives 10010.
     */
    public final long addPoints(long count) {
        if (count > 0) {
            // Long addition wraps on overflow, so a huge count can turn the total negative.
            this.points += count;
            this.prefs.edit().putLong("u_p_c", this.points).apply();
        }
        return this.points;
    }

    public final int getMaxRound() {
        return this.maxRound;
    }

    /**
     * Consent alone makes this true, whatever adFree holds.
     */
    public final boolean hasAdFree() {
        return App.getApp().isConsentGranted() || this.adFree > 0;
    }

    public final long getPoints() {
        return this.points;
    }

    public final void setLevelIndex(int value) {
        if (this.getLevelIndex() == value) {
            return;
        }
        this.levelIndex = value;
        this.prefs.edit().putInt("u_c_i-d", value).apply();
    }

    /**
     * Any negative stored value counts as unset, including the -1 returned when nothing is stored.
     */
    public final boolean isLastDogUnset() {
        return this.prefs.getInt("u-l-dog", -1) < 0;
    }

    public final void setLevelTime(long value) {
        if (this.getLevelTime() == value) {
            return;
        }
        this.levelTime = value;
        this.prefs.edit().putLong("u_c_i-t", value).apply();
    }

    public final boolean getVibratorEnabled() {
        return this.vibratorEnabled;
    }

    public final void setColorAnimation(boolean value) {
        if (this.colorAnimation == value) {
            return;
        }
        this.colorAnimation = value;
        this.prefs.edit().putBoolean("u_col_a", value).apply();
    }

    public final boolean getMusicEnabled() {
        return this.musicEnabled;
    }

    /**
     * Saves first, then sends code 8 to every listener; nothing is sent when the value is
     * unchanged.
     */
    public final void setGuideEnabled(boolean value) {
        if (value == this.guideEnabled) {
            return;
        }
        this.guideEnabled = value;
        this.prefs.edit().putBoolean("u_o_g", this.guideEnabled).apply();
        Iterator iterator = this.observers.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ((Listener) entry.getValue()).onChanged(8);
        }

    }

    /**
     * Tests bit 16 of flagBits.
     */
    public final boolean isMagicWandGuideShown() {
        return (this.flagBits & 16L) != 0L;
    }

    public final void setSoundEnabled(boolean value) {
        if (value == this.soundEnabled) {
            return;
        }
        this.soundEnabled = value;
        this.prefs.edit().putBoolean("u_se", this.soundEnabled).apply();
    }

    public final boolean getAutoPlay() {
        return this.autoPlay;
    }

    /**
     * Compares with the stored preference, because there is no field; an equal value causes no
     * write.
     */
    public final void setEventToggled(boolean value) {
        if (this.isEventToggled() == value) {
            return;
        }
        this.prefs.edit().putBoolean("u-e-tg", value).apply();
    }

    public final boolean getGameIdEnabled() {
        return this.gameIdEnabled;
    }

    /**
     * Only raises the value: with 5 stored, 3 is ignored and 7 is stored and saved.
     */
    public final void setMaxIndex(int value) {
        if (this.maxIndex >= value) {
            return;
        }
        this.maxIndex = value;
        this.prefs.edit().putInt("u_e-index", this.maxIndex).apply();
    }

    public final boolean isBombGuideShown() {
        return (this.flagBits & 2) != 0L;
    }

    /**
     * The field always changes, but the write is skipped while consent is granted, so a later load
     * brings back the old stored value.
     */
    public final void setAdFree(boolean value) {
        this.adFree = value ? 1 : 0;
        if (App.getApp().isConsentGranted()) {
            return;
        }
        this.prefs.edit().putInt("CCKgG", value ? 1 : 0).apply();
    }

    public final boolean isBucketGuideShown() {
        return (this.flagBits & 8L) != 0L;
    }

    /**
     * Always writes, even when the day is unchanged.
     */
    public final void setLastPlayDay(int value) {
        this.lastPlayDay = value;
        this.prefs.edit().putInt("u_l_g-p-d", this.lastPlayDay).apply();
    }

    public final boolean isLightingGuideShown() {
        return (this.flagBits & 4L) != 0L;
    }

    /**
     * Writes through without a cached field; getLastDog and isLastDogUnset read it back.
     */
    public final void setLastDog(int value) {
        this.prefs.edit().putInt("u-l-dog", value).apply();
    }

    /**
     * With the default mask 3, variation 1 tests 2 & 3 and is unlocked, while variation 2 tests 4
     * & 3 and is not; Java uses only the low six bits of the shift, so 65 acts like 1.
     */
    public final boolean isBgmUnlocked(int variation) {
        return (this.unlockedBgm & (1L << variation)) != 0L;
    }

    public final void setVibratorEnabled(boolean value) {
        if (this.vibratorEnabled == value) {
            return;
        }
        this.vibratorEnabled = value;
        this.prefs.edit().putBoolean("VIBRATORL", value).apply();
    }

    /**
     * The set drops duplicates, and the id is not persisted.
     */
    public final void unlockId(int id) {
        this.unlockedIds.add(id);
    }

    /**
     * Saves, then sends code 3 to every listener.
     */
    public final void setColorBack(int value) {
        if (value == this.colorBack) {
            return;
        }
        this.colorBack = value;
        this.prefs.edit().putInt("b_co_v-b", value).apply();
        Iterator iterator = this.observers.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ((Listener) entry.getValue()).onChanged(3);
        }

    }

    /**
     * Changes memory only, with no save or notification; call notifyColorLight afterwards to
     * persist the value and send code 1.
     */
    public final void setColorLight(int value) {
        this.colorLight = value;
    }

    /**
     * Saves, then sends code 4 to every listener.
     */
    public final void setColorMain(int value) {
        if (value == this.colorMain) {
            return;
        }
        this.colorMain = value;
        this.prefs.edit().putInt("b_co_v-m", value).apply();
        Iterator iterator = this.observers.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ((Listener) entry.getValue()).onChanged(4);
        }

    }

    /**
     * Indexes below 2 are ignored. With mask 3, index 4 gives 19, which is saved; repeating index
     * 4 leaves 19 unchanged, so there is no write.
     */
    public final void unlockBgm(int index) {
        if (index < 2) {
            return;
        }
        long unlockedBgm = this.unlockedBgm;
        this.unlockedBgm |= 1L << index;
        if (unlockedBgm == this.unlockedBgm) {
            return;
        }
        this.prefs.edit().putLong("UNLOCK_BGM", this.unlockedBgm).apply();
    }

    /**
     * Saves and notifies even when colorLight has not changed since the last call.
     */
    public final void notifyColorLight() {
        this.prefs.edit().putInt("b_co_v-l", this.colorLight).apply();
        Iterator iterator = this.observers.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ((Listener) entry.getValue()).onChanged(1);
        }

    }

    /**
     * Saves, then sends code 7 to every listener.
     */
    public final void setColorWeight(int value) {
        if (value == this.colorWeight) {
            return;
        }
        this.colorWeight = value;
        this.prefs.edit().putInt("b_co_m-w", value).apply();
        Iterator iterator = this.observers.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ((Listener) entry.getValue()).onChanged(7);
        }

    }

    /**
     * Saved but not announced; no listener hears about this change.
     */
    public final void setColorSecondary(int value) {
        if (this.colorSecondary == value) {
            return;
        }
        this.colorSecondary = value;
        this.prefs.edit().putInt("b_co_v-s", value).apply();
    }

    /**
     * The check compares raw values, so going from a stored 0 to 1 saves and sends code 2 even
     * though getTint already returned 1.
     */
    public final void setTint(int value) {
        if (value == this.tint) {
            return;
        }
        this.tint = value;
        this.prefs.edit().putInt("u_tint", value).apply();
        Iterator iterator = this.observers.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ((Listener) entry.getValue()).onChanged(2);
        }

    }

    /**
     * Only raises the stored best round, in the same way as setMaxIndex.
     */
    public final void setMaxRound(int value) {
        if (this.maxRound >= value) {
            return;
        }
        this.maxRound = value;
        this.prefs.edit().putInt("u-e-re", this.maxRound).apply();
    }

    public final void setBgmSelect(int value) {
        if (this.bgmSelect == value) {
            return;
        }
        this.bgmSelect = value;
        this.prefs.edit().putInt("BGM_SELECT", value).apply();
    }

    /**
     * -3L has every bit set except 2, so clearing leaves the other guides alone: 6 & -3 gives 4.
     */
    public final void setBombGuideShown(boolean value) {
        if (this.isBombGuideShown() == value) {
            return;
        }
        if (value) {
            this.flagBits |= 2L;
        } else {
            this.flagBits &= -3L;
        }

        this.prefs.edit().putLong("g_c_g", this.flagBits).apply();
    }

    /**
     * Sets or clears bit 8 only, because -9L keeps every other bit.
     */
    public final void setBucketGuideShown(boolean value) {
        if (this.isBucketGuideShown() == value) {
            return;
        }
        if (value) {
            this.flagBits |= 8L;
        } else {
            this.flagBits &= -9L;
        }

        this.prefs.edit().putLong("g_c_g", this.flagBits).apply();
    }

    /**
     * The default is true, from the constructor's fallback for this key.
     */
    public final void setMusicEnabled(boolean value) {
        if (this.musicEnabled == value) {
            return;
        }
        this.musicEnabled = value;
        this.prefs.edit().putBoolean("d_f-g", value).apply();
    }

    /**
     * Sets or clears bit 4 only, because -5L keeps every other bit.
     */
    public final void setLightingGuideShown(boolean value) {
        if (this.isLightingGuideShown() == value) {
            return;
        }
        if (value) {
            this.flagBits |= 4L;
        } else {
            this.flagBits &= -5L;
        }

        this.prefs.edit().putLong("g_c_g", this.flagBits).apply();
    }

    /**
     * Sets or clears bit 16 only, because -17L keeps every other bit.
     */
    public final void setMagicWandGuideShown(boolean value) {
        if (this.isMagicWandGuideShown() == value) {
            return;
        }
        if (value) {
            this.flagBits |= 16L;
        } else {
            this.flagBits &= -17L;
        }

        this.prefs.edit().putLong("g_c_g", this.flagBits).apply();
    }

    /**
     * Codes sent by this class: 1 light color, 2 tint, 3 back color, 4 main color, 7 color weight,
     * 8 guide toggle.
     */
    public static interface Listener {
        public abstract void onChanged(int type);
    }
}
