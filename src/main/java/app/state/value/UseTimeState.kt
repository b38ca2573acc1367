/*
 * Tracks total use time in seconds in the same way as ForegroundTimeState, and also persists it
 * under useTime in the default preferences; attach adds flag 4.
 */
package app.state.value

import com.ixtafen.pool.StatePool
import com.ixtafen.pool.StateValue
import prefs.PrefsHelper

object UseTimeState: BaseState() {

    // 获取上一次的时间 + 当轮应用时间
    override fun getValue(): Any? {
        if (StatePool.getBoolean("foreground", true)) {
            return computeUseTime()
        }
        return super.getValue()
    }

    private fun computeUseTime(): Int {
        val recordTime = getRawValue() as? Int ?: 0
        return recordTime + ( System.currentTimeMillis() - StatePool.getLong("resumeTime")).toInt() / 1000
    }

    override fun load() {
        // Flag 2 makes load run only once.
        if(getStateValue().hasFlag(2)) return

        val preference = PrefsHelper.getPreferences(
            PrefsHelper.defaultSpfName
        )
        if (preference?.contains("useTime") == true) {
            val value = preference.all?.get("useTime")
            // A Long is read as milliseconds and an Int as seconds; for example, a Long 90000
            // stages 90. Other types and a missing key stage nothing.
            when(value) {
                is Long -> setValueWithPriority((value / 1000).toInt(), 400)
                is Int ->  setValueWithPriority(value, 400)
            }
        }
        getStateValue().addFlag(2)
    }

    override fun save() {
        val preference = PrefsHelper.getPreferences(
            PrefsHelper.defaultSpfName
        )?.edit()
        // Writes 0 when the committed value is not an Int, including when it is null.
        preference?.putInt("useTime", getRawValue() as? Int ?: 0)
        preference?.apply()
    }

    override fun attach(stateValue: StateValue) {
        super.attach(stateValue)
        stateValue.addFlag(4)
    }

    fun refresh() {
        // Folds the running time into the stored value at priority 400 and commits it, which also
        // triggers save.
        setValueWithPriority(computeUseTime(), 400)
        applyUpdate()
    }
}
