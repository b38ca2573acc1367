/*
 * Holds ad on/off switches and an interstitial pacing rule read from online parameters. A single
 * lazily created Proxy keeps the state. Each public query first tries to load its config, then
 * combines the stored switch with SDKAgent.getCheckCtrl(), and all three return false while that
 * returns true. Loading reads the "zeus" parameter and uses the block keyed by the app's version
 * code, or else "def". Missed loads are retried on later queries until the parameter appears or
 * the eleventh miss.
 */
package com.ixtafen.adctrl;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.ew.sdk.SDKAgent;
import com.cyroren.colour.App;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public final class ADCtrl {
	/**
	 * Zero-length array used only as the monitor for creating instance.
	 */
	private static final byte[] lock = new byte[0];
	/**
	 * volatile, so the double-checked locking in getInstance() publishes a fully built Proxy.
	 */
	private static volatile Proxy instance = null;

	private static Application getApplication() {
		return App.k();
	}

	public static boolean isBannerEnabled() {
		return getLoadedProxy().bannerEnabled && !SDKAgent.getCheckCtrl();
	}

	public static boolean isInterstitialEnabled() {
		return getLoadedProxy().interstitialEnabled && !SDKAgent.getCheckCtrl();
	}

	public static boolean shouldShowInterstitial() {
		// With getCheckCtrl() true the proxy is never reached, so lastShowTime is not updated and
		// no load is attempted.
		return !SDKAgent.getCheckCtrl() && getLoadedProxy().shouldShowInterstitial();
	}

	private static Proxy getLoadedProxy() {
		Proxy p = getInstance();
		// Each query while not loaded triggers a load attempt; loadConfig is synchronized and
		// loaded is volatile.
		if (!p.loaded) {
			p.loadConfig();
		}
		return p;
	}

	private static final class Proxy {
		/**
		 * 0 means the package lookup failed; loadConfig then marks itself loaded and keeps the
		 * defaults, all switches enabled.
		 */
		public final int versionCode = getVersionCode(getApplication());
		private volatile boolean loaded = false;
		private boolean videoEnabled = true;
		private boolean bannerEnabled = true;
		private boolean interstitialEnabled = true;
		private boolean nativeEnabled = true;
		private long lastShowTime = 0;
		/**
		 * -1 means not read yet; getInterstitialInterval() caches the first value it resolves from
		 * the parameter.
		 */
		private long interstitialInterval = -1;

		private int loadAttempts = 0;
		private long lastLoadTime = 0;

		boolean shouldShowInterstitial() {
			long time = System.currentTimeMillis();
			// The first call only starts the clock and returns false, and so does any call while
			// interstitials are disabled. Example with 30000: calls at 0 s (false), 20 s (false),
			// 31 s (true, clock restarts).
			if (lastShowTime == 0 || !interstitialEnabled) {
				lastShowTime = time;
				return false;
			}
			// Taking the absolute difference also counts a backwards jump of the clock as elapsed
			// time.
			if (Math.abs(time - lastShowTime) > getInterstitialInterval()) {
				lastShowTime = time;
				return true;
			}
			return false;
		}

		synchronized void loadConfig() {
			if (versionCode == 0) {
				loaded = true;
				return;
			}

			// throttle reloads to once every 3 seconds
			long time = System.currentTimeMillis();
			// A call within 3 s of the last attempt returns without counting as a miss.
			if (Math.abs(time - lastLoadTime) < 3000) {
				return;
			}
			lastLoadTime = time;

			String json = SDKAgent.getOnlineParam("zeus");
			if (json == null || json.trim().equals("")) {
				// give up waiting for the online config after repeated misses
				if (loadAttempts >= 10) {
					loaded = true;
				}
				loadAttempts++;
				return;
			}

			parseConfig(json);
			loaded = true;
		}

		private long getInterstitialInterval() {
			// While the parameter is missing, nothing is cached and it is read again on the next
			// call. An unparseable or negative value is cached as 30000 ms.
			if (interstitialInterval < 0) {
				String v = SDKAgent.getOnlineParam("interstitial_ad");
				if (v == null || v.trim().equals("")) {
					return 30000;
				}
				interstitialInterval = parseLong(v);
				if (interstitialInterval < 0) {
					interstitialInterval = 30000;
				}
			}
			return interstitialInterval;
		}

		private void parseConfig(String json) {
			Log.d("zeus", "============== AD_CTRL_JSON START ==============");
			Log.d("zeus", json);
			Log.d("zeus", "=============== AD_CTRL_JSON END ===============");
			try {
				JSONObject jsonObject = new JSONObject(json);
				String key = String.valueOf(versionCode);
				// The version-specific block wins over "def". If neither exists, or the JSON fails
				// to parse, the defaults stay and loadConfig still marks the config loaded.
				if (jsonObject.has(key)) {
					parseSwitches(jsonObject.getJSONObject(key));
				} else if (jsonObject.has("def")) {
					parseSwitches(jsonObject.getJSONObject("def"));
				}
			} catch (JSONException e) {
				Log.e("zeus", "============== Read Config filed. ==============");
				reportError("AD_CTRL_CONFIG_ERROR");
				e.printStackTrace();
			}
		}

		private void parseSwitches(JSONObject switches) throws JSONException {
			// Each switch is optional: a missing key keeps the current value, and any nonzero int
			// enables it.
			if (switches.has("banner")) {
				bannerEnabled = switches.getInt("banner") != 0;
			}
			if (switches.has("interstitial")) {
				interstitialEnabled = switches.getInt("interstitial") != 0;
			}
			if (switches.has("native")) {
				nativeEnabled = switches.getInt("native") != 0;
			}
			if (switches.has("video")) {
				videoEnabled = switches.getInt("video") != 0;
			}
		}
	}

	private static Proxy getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new Proxy();
				}
			}
		}
		return instance;
	}

	private static long parseLong(String str) {
		if (str == null) {
			// -1 tells getInterstitialInterval() to fall back to 30000 ms, for null and for text
			// Long.valueOf cannot parse alike.
			return -1;
		}
		try {
			return Long.valueOf(str.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	private static int getVersionCode(Context context) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 16384);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
		return pi.versionCode;
	}

	private static void reportError(String error) {
		if (error == null) {
			return;
		}
		MobclickAgent.reportError(getApplication(), error);
	}
}
