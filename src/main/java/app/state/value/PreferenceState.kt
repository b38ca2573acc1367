/*
 * Backs a state with one SharedPreferences key: load stages the stored value or a default once,
 * and save writes the committed value back.
 */
package app.state.value

import android.content.Context
import android.content.SharedPreferences
import prefs.PrefsHelper

class PreferenceState(private val key: String,
                      private val spfName: String,
                      private val defaultValue: (() -> Any)?
): BaseState() {
    private val context: Context? = null

    override fun save() {
        val value = getRawValue()
        val preference = getPreferences()?.edit()
        // A null value removes the key; types other than Int, Boolean, Float, Long and String
        // write nothing, though apply still runs.
        when(value) {
            null -> preference?.remove(key)
            is Int -> preference?.putInt(key, value)
            is Boolean -> preference?.putBoolean(key, value)
            is Float -> preference?.putFloat(key, value)
            is Long -> preference?.putLong(key, value)
            is String -> preference?.putString(key, value)
        }
        preference?.apply()
    }

    override fun load() {
        // Flag 2 marks a completed load, so repeated calls do nothing.
        if(getStateValue().hasFlag(2)) return

        val value = readStoredValue()
        if(value != null) {
            // Stored values use priority 200 and defaults use 150, so a stored value outranks the
            // default, and defaultValue is invoked only when the key is absent. load only stages
            // the value; applyUpdate must commit it.
            setValueWithPriority(value, 200)
        } else {
            val defaultValue = this.defaultValue?.invoke()
            if(defaultValue != null) {
                setValueWithPriority(defaultValue, 150)
            }
        }

        getStateValue().addFlag(2)
    }

    private fun readStoredValue(): Any? {
        val preferences = getPreferences()
        return if (preferences?.contains(key) == true) {
            // Reading through the all map returns any stored type without knowing it in advance.
            preferences.all?.get(key)
        } else {
            null
        }
    }

    /**
     * 获取 @link SharedPreferences 实例。
     *
     * @return [SharedPreferences] 实例
     */
    private fun getPreferences(): SharedPreferences? {
        val spfName = spfName ?: PrefsHelper.defaultSpfName
        return context?.run { this.getSharedPreferences(spfName, Context.MODE_PRIVATE) }
            ?: PrefsHelper.getPreferences(spfName)
    }

    companion object Factory {
        fun create(key: String, spfName: String, defaultValue: (() -> Any)? = null): PreferenceState {
            return PreferenceState(key, spfName, defaultValue)
        }
    }
}
