/*
 * While StatePool's foreground flag is true or missing, getValue reports the stored seconds plus
 * the seconds since resumeTime; refresh commits that sum at priority 400, and attach adds flag 4.
 */
package app.state.value

import com.ixtafen.pool.StatePool
import com.ixtafen.pool.StateValue

object ForegroundTimeState: BaseState() {

    // 获取上一次的时间 + 当轮应用时间
    override fun getValue(): Any? {
        if (StatePool.getBoolean("foreground", true)) {
            return computeUseTime()
        }
        return super.getValue()
    }

    private fun computeUseTime(): Int {
        val recordTime = getRawValue() as? Int ?: 0
        // Example: a stored 60 with resumeTime 5,000 ms ago gives 60 + 5 = 65.
        return recordTime + ( System.currentTimeMillis() - StatePool.getLong("resumeTime")).toInt() / 1000
    }

    override fun attach(stateValue: StateValue) {
        super.attach(stateValue)
        stateValue.addFlag(4)
    }

    fun refresh() {
        val useTime = computeUseTime()
        setValueWithPriority(useTime, 400)
        applyUpdate()
    }
}
