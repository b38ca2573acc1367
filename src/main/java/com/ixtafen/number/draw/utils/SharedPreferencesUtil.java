/*
 * Stores and reads values in one private preferences file named "no_draw", with string, int,
 * boolean and long getters that fall back to the caller's default. Every setter writes with
 * commit, so the value is on disk before the call returns. addSharePreferSetValue keeps a
 * comma-joined list of strings under one key and adds each item at most once.
 */
package com.ixtafen.number.draw.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
	public static SharedPreferences getSharePrefer(Context context) {
		return context.getSharedPreferences("no_draw", Context.MODE_PRIVATE);
	}

	public static String getSharePreferValue(Context context, String key,
			String defStr) {
		return getSharePrefer(context).getString(key, defStr);
	}

	public static void addSharePreferSetValue(Context context, String key,
			String addStr) {
		String setValue = getSharePreferValue(context, key, "");
		// This tests whole comma-separated items, so an addStr already stored as an item is not
		// appended.
		if (("," + setValue + ",").contains("," + addStr + ",")) {
			return;
		}
		// The stored list always starts with a comma: adding "a" to an empty key stores ",a", and
		// then adding "b" stores ",a,b"; adding "a" again is refused because ",,a,b," already
		// contains ",a,".
		setValue += ("," + addStr);
		SharedPreferences.Editor editor = getSharePrefer(context).edit();
		editor.putString(key, setValue);
		// commit blocks until the write finishes, so a getter called right after sees the new
		// list.
		editor.commit();
	}

	public static void setSharePreferValue(Context context, String key,
			int value) {
		SharedPreferences.Editor editor = getSharePrefer(context).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static int getSharePreferValue(Context context, String key,
			int defInt) {
		return getSharePrefer(context).getInt(key, defInt);
	}

	public static boolean getSharePreferValue(Context context, String key,
			boolean defBool) {
		return getSharePrefer(context).getBoolean(key, defBool);
	}

	public static void setSharePreferValue(Context context, String key,
			boolean value) {
		SharedPreferences.Editor editor = getSharePrefer(context).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static long getSharePreferValue(Context context, String key,
			long defLong) {
		return getSharePrefer(context).getLong(key, defLong);
	}

	public static void setSharePreferValue(Context context, String key,
			long value) {
		SharedPreferences.Editor editor = getSharePrefer(context).edit();
		editor.putLong(key, value);
		editor.commit();
	}
}
