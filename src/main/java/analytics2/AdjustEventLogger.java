/*
 * Turns app activity into tracker events through logEvent, which forwards an id to
 * AnalyticsTracker and echoes it when debug logging is on. Most milestones go through logOnce,
 * which stores a boolean flag keyed by the event id in one shared preferences file, so each fires
 * at most once per install. Work-count milestones read every stored work from the database on an
 * RxJava io thread. Revenue milestones add to a total kept in the app settings and compare it
 * against windows measured from first install on the network clock.
 */
package analytics2;

import app.storage.CachedPref;

import android.content.SharedPreferences;

import androidx.collection.ArrayMap;

import com.ixtafen.number.draw.core.App;
import com.ixtafen.number.draw.core.AdPrefs;
import com.ixtafen.number.draw.database.AppDatabase;
import com.ixtafen.number.draw.database.UserWork;

import ads.AdCenter;

import logging.DebugLogger;

import prefs.PrefsHelper;

import analytics.AnalyticsTracker;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public abstract class AdjustEventLogger {
	private static final ArrayMap<Integer, String> eventCodes = new ArrayMap<>();

	static {
		eventCodes.put(12, "qo0wke");
		eventCodes.put(11, "r36q0a");
		eventCodes.put(10, "ttf3ja");
		eventCodes.put(9, "ne8tf1");
		eventCodes.put(8, "9d3v04");
		eventCodes.put(7, "kavm90");
		eventCodes.put(6, "kb0y84");
		eventCodes.put(5, "3mvc7d");
		eventCodes.put(4, "z42trw");
		eventCodes.put(3, "j9i70y");
		eventCodes.put(2, "dwyw82");
		eventCodes.put(1, "sejnkk");
	}

	private static SharedPreferences prefs = null;

	/**
	 * Fetched on first use and cached; every once-only flag, including the event-id flags written
	 * by logOnce, lives in this one file.
	 */
	private static SharedPreferences getPrefs() {
		if (prefs == null) {
			prefs = PrefsHelper.getPreferences("LogEventForAdjustBadMode");
		}
		return prefs;
	}

	/**
	 * Persisted highest finished-work count seen so far, starting at 0; logWorkCount compares
	 * against it so the per-count finish events fire only when the count grows.
	 */
	private static CachedPref finishEvent = new CachedPref("LogEventForAdjustBadMode",
			"finish-count", 0, "完成图片数量", null);

	public static void logEvent(String eventId) {
		// Null ids are dropped, and an Exception thrown by the tracker or the debug logger is
		// swallowed so it does not reach the caller.
		if (eventId == null) return;
		try {
			AnalyticsTracker.track(eventId);
			if (!DebugLogger.isEnabled()) return;
			DebugLogger.log("EventLog[Adjust]", eventId);
		} catch (Exception ignored) {}
	}

	public static void logNativeAdClick() {
		DebugLogger.log("AdjustEvent", "native ad clicked log.");
		// First click only: the native-user flag keeps this event from repeating.
		if (!getPrefs().getBoolean("native-user", false)) {
			AdjustEventLogger.logEvent("b3aklt");
			getPrefs().edit().putBoolean("native-user", true).apply();
		}
	}

	public static void logLevelReached() {
		// Only exact totals match, so a total that skips past a listed value (say 19 to 21) does
		// not fire that milestone; logOnce stops repeats if a listed total is seen again.
		switch (AppStats.getAllCompleteCount()) {
			case 20:
				logOnce("upeibc");
				break;
			case 30:
				logOnce("5pwk2b");
				break;
			case 40:
				logOnce("690w0l");
				break;
			case 50:
				logOnce("catco1");
				break;
			case 70:
				logOnce("6u9jbg");
				break;
			case 100:
				logOnce("94580h");
				break;
			case 120:
				logOnce("dxwud7");
				break;
			case 150:
				logOnce("gaiqyo");
				break;
			case 180:
				logOnce("3s4mru");
				break;
			case 200:
				logOnce("vxgrxc");
				break;
			case 300:
				logOnce("6hgjek");
				break;
			case 400:
				logOnce("yks1jd");
				break;
			case 500:
				logOnce("lvgyhs");
				break;
			case 600:
				logOnce("86tje1");
				break;
			case 700:
				logOnce("c3vsw6");
				break;
			case 800:
				logOnce("gmlzi6");
				break;
			case 1000:
				logOnce("glbida");
				break;
			case 1200:
				logOnce("548ipa");
				break;
			case 1500:
				logOnce("6kwdzk");
				break;
		}
	}

	public static void logCollectUser() {
		if (!getPrefs().getBoolean("collect-user", false)) {
			AdjustEventLogger.logEvent("3fu0gu");
			getPrefs().edit().putBoolean("collect-user", true).apply();
		}
	}

	public static void logImportUser() {
		// The first event is sent on every import, the second only on the first import; sharing
		// below follows the same pattern.
		AdjustEventLogger.logEvent("4vw9j6");
		if (!getPrefs().getBoolean("import-user", false)) {
			AdjustEventLogger.logEvent("tntdqn");
			getPrefs().edit().putBoolean("import-user", true).apply();
		}
	}

	public static void logShareUser() {
		AdjustEventLogger.logEvent("n3nu1i");
		if (!getPrefs().getBoolean("share-user", false)) {
			AdjustEventLogger.logEvent("b7rt35");
			getPrefs().edit().putBoolean("share-user", true).apply();
		}
	}

	public static void logWorkCountAsync() {
		// The database read runs on the io scheduler so the caller's thread is not blocked; the
		// emitted value is ignored.
		Observable.fromCallable(AdjustEventLogger::logWorkCount)
				.subscribeOn(Schedulers.io())
				.subscribe();
	}

	private static Boolean logWorkCount() {
		List<UserWork> works = AppDatabase.getInstance().userWorkDao().all();
		if (works == null) return true;

		int count = works.size();
		int finishCount = 0;
		for (UserWork work : works) {
			if (work.getProgress() >= 0.999f) {
				++finishCount;
			}
		}
		Integer number = (Integer) AdCenter.getInterstitialCount().getValue();

		DebugLogger.log("AdjustEvent", "Count: " + count);

		// Only the highest tier reached is checked per call, so a jump from 0 to 12 works logs
		// only the 10-work event; lower tiers are skipped unless the count later falls into them.
		if (count >= 100) {
			logOnce("obrvwh");
		} else if (count >= 60) {
			logOnce("wk0yy2");
		} else if (count >= 30) {
			logOnce("i0syha");
		} else if (count >= 10) {
			logOnce("d9vwp6");
		} else if (count >= 5) {
			logOnce("cagerq");
		} else if (count >= 3) {
			logOnce("q1e10v");
		} else if (count >= 1) {
			logOnce("hjo74t");
		}

		// Runs only when the finished count exceeds the stored mark, and the mark is raised first.
		// Example: with a mark of 2 and 3 finished works, the mark becomes 3 and the third-finish
		// event is sent. A jump from 2 to 5 sends only the fifth, and counts above 15 just move
		// the mark and set the flag.
		if (finishCount > (int) finishEvent.getValue()) {
			finishEvent.setValue(finishCount);
			if (!getPrefs().getBoolean("user-finished-work", false)) {
				getPrefs().edit().putBoolean("user-finished-work", true).apply();
			}
			switch (finishCount) {
				case 1:
					logEvent("6yzp8e");
					break;
				case 2:
					logEvent("5755vo");
					break;
				case 3:
					logEvent("xu85td");
					break;
				case 4:
					logEvent("gtimza");
					break;
				case 5:
					logEvent("jiv5ph");
					break;
				case 6:
					logEvent("spdbrc");
					break;
				case 7:
					logEvent("en8fij");
					break;
				case 8:
					logEvent("hmyz5e");
					break;
				case 9:
					logEvent("fzft7c");
					break;
				case 10:
					logEvent("t8ufls");
					break;
				case 11:
					logEvent("mgtyrw");
					break;
				case 12:
					logEvent("5o2l1i");
					break;
				case 13:
					logEvent("y3opzf");
					break;
				case 14:
					logEvent("fi7tx5");
					break;
				case 15:
					logEvent("ue8w16");
					break;
			}
		}

		return true;
	}

	// Logs an event only the first time it is seen.
	private static void logOnce(String eventId) {
		if (eventId == null) return;
		// The flag key is the event id itself, stored in the shared file, so the check survives
		// restarts and an event id must not equal one of the fixed flag names.
		if (!getPrefs().getBoolean(eventId, false)) {
			logEvent(eventId);
			getPrefs().edit().putBoolean(eventId, true).apply();
		}
	}

	/**
	 * Thresholds here and below are in micro-units, matching the scaled total in logRevenue; these
	 * are the seven-day tiers.
	 */
	private static final double AD_REVENUE_THRESHOLD_1 = 200000.0;
	private static final double AD_REVENUE_THRESHOLD_2 = 300000.0;
	private static final double AD_REVENUE_THRESHOLD_3 = 400000.0;
	private static final double AD_REVENUE_THRESHOLD_4 = 500000.0;
	private static final double AD_REVENUE_THRESHOLD_5 = 600000.0;
	private static final double AD_REVENUE_THRESHOLD_6 = 700000.0;

	private static final double ONE_DAY_AD_REVENUEl_5 = 50000.0;
	private static final double ONE_DAY_AD_REVENUEl_4 = 30000.0;
	private static final double ONE_DAY_AD_REVENUEl_3 = 10000.0;
	private static final double ONE_DAY_AD_REVENUEl_2 = 4000.0;
	private static final double ONE_DAY_AD_REVENUEl_1 = 3000.0;

	/**
	 * Adds the new revenue to the stored total and fires once-only events for each threshold
	 * reached within one, two and seven days of first install. Example: revenue 0.05 on a stored
	 * 40000 gives 90000. At 20 hours after install the 80000 and 90000 one-day events fire, every
	 * two-day event up to 50000 fires, and no seven-day event fires.
	 */
	public static void logRevenue(double revenue) {
		// Zero, negative or negligible revenue returns before the stored total is touched.
		if (revenue < 0.0000001) return;

		AdPrefs ex = App.getApp().getSettings();
		long firstInstallTime = ex.getFirstInstallTime();
		// Measured with NetworkTimeClock, which follows server time once it has synced.
		long elapsed = NetworkTimeClock.getInstance().getCurrentTime() - firstInstallTime;
		long SCALE = 1000000;
		// Revenue becomes whole micro-units (0.05 → 50000) before being added to the stored
		// running total.
		long adRevenue = (long) (revenue * SCALE) + ex.getAdRevenue();
		// The windows overlap, so early revenue is checked against all three tiers; a non-positive
		// elapsed time skips every tier.
		if (elapsed > 0 && 1 * 24 * 60 * 60 * 1000L >= elapsed) {
			if (80000.0 <= adRevenue) {
				logOnce("auv5q6");
			}
			if (90000.0 <= adRevenue) {
				logOnce("t2eku8");
			}
			if (100000.0 <= adRevenue) {
				logOnce("6ikule");
			}
			if (120000.0 <= adRevenue) {
				logOnce("8pcfgm");
			}
			if (150000.0 <= adRevenue) {
				logOnce("gvk9la");
			}
			if (180000.0 <= adRevenue) {
				logOnce("wdlwqf");
			}
			if (200000.0 <= adRevenue) {
				logOnce("v1ibjy");
			}
			if (300000.0 <= adRevenue) {
				logOnce("k1pdhl");
			}
		}

		if (elapsed > 0 && 2 * 24 * 60 * 60 * 1000L >= elapsed) {
			if (ONE_DAY_AD_REVENUEl_1 <= adRevenue) {
				logOnce("lim8rn");
			}
			if (ONE_DAY_AD_REVENUEl_2 <= adRevenue) {
				logOnce("e78tlu");
			}
			if (ONE_DAY_AD_REVENUEl_3 <= adRevenue) {
				logOnce("khkcx9");
			}
			if (ONE_DAY_AD_REVENUEl_4 <= adRevenue) {
				logOnce("lb5gq6");
			}
			if (ONE_DAY_AD_REVENUEl_5 <= adRevenue) {
				logOnce("jfos8d");
			}
		}

		if (elapsed > 0 && 7 * 24 * 60 * 60 * 1000L >= elapsed) {
			if (AD_REVENUE_THRESHOLD_1 <= adRevenue) {
				logOnce("39f8w6");
			}
			if (AD_REVENUE_THRESHOLD_2 <= adRevenue) {
				logOnce("9nlzmt");
			}
			if (AD_REVENUE_THRESHOLD_3 <= adRevenue) {
				logOnce("wnd1dw");
			}
			if (AD_REVENUE_THRESHOLD_4 <= adRevenue) {
				logOnce("oytwkx");
			}
			if (AD_REVENUE_THRESHOLD_5 <= adRevenue) {
				logOnce("kor25m");
			}
			if (AD_REVENUE_THRESHOLD_6 <= adRevenue) {
				logOnce("l1o232");
			}
		}

		// The new total is stored even when no window applies, so later calls keep accumulating.
		ex.setAdRevenue(adRevenue);
	}

	public static void logSubscriptionPeriod(String period) {
		// Checked by substring in the order week, month, year; a period matching none sends
		// nothing.
		if (period == null) return;
		if (period.contains("week")) {
			logEvent("ob29ct");
		} else if (period.contains("month")) {
			logEvent("97lovx");
		} else if (period.contains("year")) {
			logEvent("h7mz4i");
		}
	}
}
