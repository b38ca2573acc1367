/*
 * Sends event tokens through EwEventSDK.trackAdjustEvent for app milestones: ad revenue
 * thresholds, interstitial and video views, imports, shares, subscriptions, native ad clicks and
 * counts of user works. One-time events are recorded as boolean flags in a lazily loaded
 * SharedPreferences file, either as a named flag or, via onceEvent, with the token itself as the
 * key. The interstitial, video and banner counters live in the same file. adRevenue keeps its
 * running total in the app's Rubbish object, and play reads the work database on the RxJava io
 * scheduler.
 */
package com.ixtafen.number.draw.utils;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import ads.AdCenter;
import com.ixtafen.event.EwEventSDK;
import com.ixtafen.mixcore.assistant.core.Debugger;
import com.ixtafen.number.draw.core.App;
import com.ixtafen.number.draw.core.Rubbish;
import com.ixtafen.number.draw.database.AppDatabase;
import com.ixtafen.number.draw.database.UserWork;
import com.ixtafen.pool.expand.SpfHelper;
import com.ixtafen.shared_preferences.SpValue;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

@SuppressWarnings("unused")
public final class AdjustEventUtils {
    private static final String TAG = "AdjustEvent";
    /**
     * Highest finished-work count that play has already reported, persisted so that later calls
     * report only new maxima.
     */
    private static SpValue<Integer> finishCount = new SpValue<>(
            "LogEventForAdjustBadMode", "finish-count", 0, "完成图片数量", null);
    /**
     * Maps a video count to the token that logVideo2 sends; counts outside 1 to 12 have no entry
     * and send nothing.
     */
    private static final ArrayMap<Integer, String> VIDEO_DICT = new ArrayMap<Integer, String>() {{
        put(1, "sejnkk");
        put(2, "dwyw82");
        put(3, "j9i70y");
        put(4, "z42trw");
        put(5, "3mvc7d");
        put(6, "kb0y84");
        put(7, "kavm90");
        put(8, "9d3v04");
        put(9, "ne8tf1");
        put(10, "ttf3ja");
        put(11, "r36q0a");
        put(12, "qo0wke");
    }};

    private static SharedPreferences preferences = null;

    public static void adRevenue(double amount) {
        // Amounts below 1e-7, including zero and negatives, return early and leave the stored
        // total unchanged.
        if (amount < 1e-7)
            return;
        Rubbish rubbish = App.getInst().getRubbish();
        long start = rubbish.getAppInstallTime();
        long oneDay = 24 * 60 * 60 * 1000L;
        long interval = UnstableTimeUtils.getInst().now() - start;
        // The amount is scaled by a million into a long and added to the stored total, and every
        // threshold is checked against this cumulative value. Example: a stored 1500 plus an
        // amount of 0.001 gives 2500; within the first day this fires the 2000 token once, while
        // the two-day window's 3000 threshold is not reached yet.
        long absoluteRevenue = rubbish.getAdRevenue() + (long) (amount * 1e6);
        // The windows overlap, so an install less than a day old is tested against all three; a
        // non-positive interval, such as a clock earlier than the install time, skips them all.
        if (interval > 0L && interval <= (oneDay)) {
            if (2000 <= absoluteRevenue) {
                onceEvent("gsrh3x");
            }
            if (5000 <= absoluteRevenue) {
                onceEvent("8vwp49");
            }
            if (6000 <= absoluteRevenue) {
                onceEvent("9tl6mx");
            }
            if (9000 <= absoluteRevenue) {
                onceEvent("w4xzyh");
            }
            if (10000 <= absoluteRevenue) {
                onceEvent("rnuwzr");
            }
            if (20000 <= absoluteRevenue) {
                onceEvent("u43tw4");
            }
            if (30000 <= absoluteRevenue) {
                onceEvent("fj0e24");
            }
            if (40000 <= absoluteRevenue) {
                onceEvent("ggm49d");
            }
        }
        if (interval > 0L && interval <= (2 * oneDay)) {
            if (3000 <= absoluteRevenue) {
                onceEvent("lim8rn");
            }
            if (4000 <= absoluteRevenue) {
                onceEvent("e78tlu");
            }
            if (10000 <= absoluteRevenue) {
                onceEvent("khkcx9");
            }
            if (30000 <= absoluteRevenue) {
                onceEvent("lb5gq6");
            }
            if (50000 <= absoluteRevenue) {
                onceEvent("jfos8d");
            }
        }
        if (interval > 0L && interval <= (7 * oneDay)) {
            if (6000 <= absoluteRevenue) {
                onceEvent("c2h5oz");
            }
            if (8000 <= absoluteRevenue) {
                onceEvent("bo0t5n");
            }
            if (10000 <= absoluteRevenue) {
                onceEvent("md2reb");
            }
            if (20000 <= absoluteRevenue) {
                onceEvent("k8o2p4");
            }
            if (30000 <= absoluteRevenue) {
                onceEvent("mnz7jm");
            }
            if (40000 <= absoluteRevenue) {
                onceEvent("xp7k6j");
            }
            if (50000 <= absoluteRevenue) {
                onceEvent("g7ct85");
            }
            if (100000 <= absoluteRevenue) {
                onceEvent("l5ely8");
            }
        }

        // The total is saved even outside every window, so revenue keeps accumulating.
        rubbish.setAdRevenue(absoluteRevenue);
    }

    public static void adjustEvent(@Nullable String token) {
        if (token == null) return;
        // An exception thrown while tracking is caught here and doesn't reach the caller.
        try {
            EwEventSDK.trackAdjustEvent(token);
            if (Debugger.isDebug()) {
                Debugger.i("EventLog[Adjust]", token);
            }
        } catch (Exception ignore) {

        }
    }

    public static void collect() {
        // The collect-user flag limits this event to one send per preference store.
        if (!getPreferences().getBoolean("collect-user", false)) {
            adjustEvent("3fu0gu");
            getPreferences().edit().putBoolean("collect-user", true).apply();
        }
    }

    private static SharedPreferences getPreferences() {
        if(preferences == null) {
            preferences = SpfHelper.getSpf("LogEventForAdjustBadMode");
        }
        return preferences;
    }

    public static void importPicture() {
        adjustEvent("4vw9j6");
        // The first token is sent on every import; the second only until the import-user flag is
        // stored.
        if (!getPreferences().getBoolean("import-user", false)) {
            adjustEvent("tntdqn");
            getPreferences().edit().putBoolean("import-user", true).apply();
        }
    }

    public static void logBanner() {
        // Only counts; no event is sent.
        long count = getPreferences().getLong("banner-count", 0);
        getPreferences().edit().putLong("banner-count", count + 1).apply();
    }

    public static void logInterstitial() {
        adjustEvent("54ydwb");
        // The counter is incremented and saved before the switch, so the second, third and fourth
        // calls each send their own token and later calls only count.
        long count = getPreferences().getLong("interstitial-count", 0) + 1;
        getPreferences().edit().putLong("interstitial-count", count).apply();
        // Counts above this bound skip the switch, which also keeps the int cast in range.
        if (count > 16777215L) {
            return;
        }
        switch ((int) count) {
            case 2:
                adjustEvent("q2rrcf");
                break;
            case 3:
                adjustEvent("uw01b7");
                break;
            case 4:
                adjustEvent("eijcf6");
        }
    }

    public static void logVideo2(@NonNull String position) {
        adjustEvent("gzegoq");

        long count = getPreferences().getLong("video-count", 0) + 1;
        getPreferences().edit().putLong("video-count", count).apply();
        // The new count selects the token from VIDEO_DICT, and onceEvent keeps each one from being
        // sent twice.
        String token = VIDEO_DICT.get((int)(count));
        if (token != null) {
            onceEvent(token);
        }
    }

    public static void nativeAdClicked() {
        Debugger.i(TAG, "native ad clicked log.");
        // The native-user flag limits the event to the first click.
        if (!getPreferences().getBoolean("native-user", false)) {
            adjustEvent("b3aklt");
            getPreferences().edit().putBoolean("native-user", true).apply();
        }
    }

    private static void onceEvent(String token) {
        if (token == null) return;
        // The token string is itself the preference key, so once sent, later calls with the same
        // token do nothing.
        if (!getPreferences().getBoolean(token, false)) {
            adjustEvent(token);
            getPreferences().edit().putBoolean(token, true).apply();
        }
    }

    public static void play() {
        // The work is done on the io scheduler, so play returns before any event is sent.
        Observable.fromCallable(() -> {
            List<UserWork> works = AppDatabase.getInst().userWorkDao().all();
            if (works == null) return true;
            int workCount = works.size();
            int finishCount = 0;
            for (UserWork work : works) {
                // A progress of 0.999 or more counts the work as finished.
                if (work.getWorkProgress() >= 0.999F) {
                    finishCount++;
                }
            }
            Integer value = (Integer) AdCenter.getInterstitialCount().getValue();
            Debugger.i(TAG, "Count: " + workCount);
            // The else-if chain fires only the highest tier reached on this call; for example, 35
            // works fires the 30-work token, and lower tiers fire only if an earlier call saw
            // those counts.
            if (workCount >= 100) {
                onceEvent("obrvwh");
            } else if (workCount >= 60) {
                onceEvent("wk0yy2");
            } else if (workCount >= 30) {
                onceEvent("i0syha");
            } else if (workCount >= 10) {
                onceEvent("d9vwp6");
            } else if (workCount >= 5) {
                onceEvent("cagerq");
            } else if (workCount >= 3) {
                onceEvent("q1e10v");
            } else if (workCount >= 1) {
                onceEvent("hjo74t");
            }

            // Finish tokens are sent only when the finished count exceeds the stored maximum, and
            // only for counts 1 to 15; a jump from 2 to 4 sends the token for 4 and skips the one
            // for 3.
            if (finishCount > AdjustEventUtils.finishCount.getValue()) {
                AdjustEventUtils.finishCount.setValue(finishCount);
                if (!getPreferences().getBoolean("user-finished-work", false)) {
                    getPreferences().edit().putBoolean("user-finished-work", true).apply();
                }
                switch (finishCount) {
                    case 1:
                        adjustEvent("6yzp8e");
                        break;
                    case 2:
                        adjustEvent("5755vo");
                        break;
                    case 3:
                        adjustEvent("xu85td");
                        break;
                    case 4:
                        adjustEvent("gtimza");
                        break;
                    case 5:
                        adjustEvent("jiv5ph");
                        break;
                    case 6:
                        adjustEvent("spdbrc");
                        break;
                    case 7:
                        adjustEvent("en8fij");
                        break;
                    case 8:
                        adjustEvent("hmyz5e");
                        break;
                    case 9:
                        adjustEvent("fzft7c");
                        break;
                    case 10:
                        adjustEvent("t8ufls");
                        break;
                    case 11:
                        adjustEvent("mgtyrw");
                        break;
                    case 12:
                        adjustEvent("5o2l1i");
                        break;
                    case 13:
                        adjustEvent("y3opzf");
                        break;
                    case 14:
                        adjustEvent("fi7tx5");
                        break;
                    case 15:
                        adjustEvent("ue8w16");
                }
            }
            return true;
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    public static void share() {
        adjustEvent("n3nu1i");
        if (!getPreferences().getBoolean("share-user", false)) {
            adjustEvent("b7rt35");
            getPreferences().edit().putBoolean("share-user", true).apply();
        }
    }

    public static void subscribe(@Nullable String sku) {
        if (sku == null) return;
        // The substrings are checked in order, so a sku containing both week and year sends only
        // the week token, and a sku matching none sends nothing.
        if (sku.contains("week")) {
            adjustEvent("ob29ct");
        } else if (sku.contains("month")) {
            adjustEvent("97lovx");
        } else if (sku.contains("year")) {
            adjustEvent("h7mz4i");
        }
    }
}
