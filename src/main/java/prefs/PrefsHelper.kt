/*
 * Maps preference keys onto entries in StatePool.store. An entry is linked to a PreferenceState
 * when it carries flag 1, then it is activated and seeded with a default value. Keys outside the
 * default file get the file name as a prefix, so the same key in two files maps to separate
 * entries. The typed getters fall back to their default when the entry returns null. The put
 * methods open the entry without committing and then call update. getPreferences caches
 * SharedPreferences objects in the store by file name.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import com.ixtafen.pool.StatePool
import com.ixtafen.pool.StateValue
import app.state.value.PreferenceState

object PrefsHelper {

    /**
     * Only keys in this file are stored unprefixed, so changing it changes which stored keys get
     * prefixed.
     */
    var defaultSpfName = "sp_ixtafen"

    // Keys stored outside the default file are prefixed with the file name
    private fun prefixedKey(key: String, spfName: String): String {
        // Example: key "volume" with file "audio" becomes "audio-volume"; with the default file it
        // stays "volume".
        return if (spfName != defaultSpfName) "$spfName-$key" else key
    }

    /**
     * A non-null value is passed to setValue with 100 and false, and commit always runs here.
     */
    @JvmStatic
    fun getStateEntry(key: String, value: Any?, spfName: String): StateValue {
        val prefixedKey = prefixedKey(key, spfName)
        val entry = StatePool.store.getState(prefixedKey, false)
        if (entry.hasFlag(1)) {
            entry.setSource(PreferenceState(key, spfName, null))
        }
        entry.activate()
        if (value != null) entry.setValue(value, 100, false)
        entry.commit()
        return entry
    }

    /**
     * Behaves like getStateEntry, except that commit runs only when notify is true.
     */
    private fun openEntry(key: String, value: Any?, spfName: String, notify: Boolean): StateValue {
        val prefixedKey = prefixedKey(key, spfName)
        val entry = StatePool.store.getState(prefixedKey, false)
        if (entry.hasFlag(1)) {
            entry.setSource(PreferenceState(key, spfName, null))
        }
        entry.activate()
        if (value != null) entry.setValue(value, 100, false)
        if (notify) entry.commit()
        return entry
    }

    @JvmStatic
    fun saveState(key: String, spfValue: PreferenceState, spfName: String = defaultSpfName) {
        StatePool.store.register(prefixedKey(key, spfName), spfValue)
    }

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean = false, spfName: String = defaultSpfName): Boolean {
        return getStateEntry(key, defaultValue, spfName).getBoolean() ?: defaultValue
    }

    @JvmStatic
    fun getInt(key: String, defaultValue: Int = 0, spfName: String = defaultSpfName): Int {
        return getStateEntry(key, defaultValue, spfName).getInt() ?: defaultValue
    }

    @JvmStatic
    fun getLong(key: String, defaultValue: Long = 0L, spfName: String = defaultSpfName): Long {
        return getStateEntry(key, defaultValue, spfName).getLong() ?: defaultValue
    }

    /**
     * Returns null when StatePool has no context, and nothing is cached in that case.
     */
    @JvmStatic
    fun getPreferences(spfName: String = defaultSpfName): SharedPreferences? {
        val cached = StatePool.store.getObject(spfName)
        if (cached is SharedPreferences) return cached
        val preferences = StatePool.getContext()?.getSharedPreferences(spfName, Context.MODE_PRIVATE)
        if (preferences != null) {
            StatePool.store.putObject(spfName, preferences)
            return preferences
        }
        return null
    }

    @JvmStatic
    fun getString(key: String, spfName: String): String? {
        return getStateEntry(key, null, spfName).getString()
    }

    @JvmStatic
    fun putDefault(key: String, value: Any) {
        // The entry is opened with no value and without a commit, then update applies the value.
        openEntry(key, null, defaultSpfName, false).update(value)
    }

    @JvmStatic
    fun put(key: String, value: Any, spfName: String) {
        openEntry(key, null, spfName, false).update(value)
    }
}
