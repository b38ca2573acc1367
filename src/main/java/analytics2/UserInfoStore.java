/*
 * Singleton that stores the user's display name and a name-confirmed flag in preferences, caching
 * the name in memory after the first read.
 */
package analytics2;

import android.content.SharedPreferences;

import prefs.PrefsHelper;

public class UserInfoStore {
	private final SharedPreferences prefs = PrefsHelper.getPreferences("NoDrawUserInfo");
	private String userName;

	public static UserInfoStore getInstance() {
		return InstanceHolder.instance;
	}

	public String getUserName() {
		if (userName == null) {
			synchronized (this) {
				userName = prefs.getString("NM6P", "Anonymous");
			}
		}
		return userName;
	}

	public boolean isNameConfirmed() {
		return prefs.getBoolean("Kr8N", false);
	}

	public void setNameConfirmed(boolean value) {
		prefs.edit().putBoolean("Kr8N", value).apply();
	}

	public synchronized void setUserName(String newName) {
		// A null name throws before the cache or preferences change.
		java.util.Objects.requireNonNull(newName);
		userName = newName;
		prefs.edit().putString("NM6P", newName).apply();
	}

	/**
	 * True while the name is the default and no name has been stored.
	 */
	public boolean isAnonymous() {
		if (getUserName().equals("Anonymous")) {
			// The sentinel default comes back only when no name is stored, so a name explicitly
			// set to "Anonymous" does not count as anonymous.
			return prefs.getString("NM6P", ".~Draw*").equals(".~Draw*");
		}
		return false;
	}

	private UserInfoStore() {}

	private static abstract class InstanceHolder {
		static UserInfoStore instance = new UserInfoStore();
	}
}
