/*
 * Exposes, as its state value, the string PrefsHelper returns for the given key.
 */
package analytics

import app.state.value.BaseState
import prefs.PrefsHelper

class AnalyticsKeyProvider(
    private val key: String,
) : BaseState() {
    override fun getValue(): Any? {
        return PrefsHelper.getString(key, "ew_analytics")
    }
}
