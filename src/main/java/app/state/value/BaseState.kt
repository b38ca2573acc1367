/*
 * Holds one state's current value and a staged pending value, with its priorities and pending flag
 * kept on an attached StateValue. Writers call setValueWithPriority to stage a value, and
 * applyUpdate then commits it, calls save and notifies the listener. attach must run before either
 * of them, because stateValue is lateinit and reading it earlier throws. Subclasses override
 * getValue, the as-accessors, save and load to supply or persist values.
 */
package app.state.value

import com.ixtafen.pool.StateValue

open class BaseState {
    protected fun getRawValue(): Any? = value

    private var value: Any? = null
    private var pendingValue: Any? = null
    private lateinit var stateValue: StateValue

    open fun getValue(): Any? = value
    open fun asString(): String? = getValue() as? String
    open fun asBoolean(): Boolean? = getValue() as? Boolean
    open fun asInteger(): Int? = getValue() as? Int
    open fun asLong(): Long? = getValue() as? Long
    open fun asDouble(): Double? = getValue() as? Double
    open fun asFloat(): Float? = getValue() as? Float

    open fun save() {

    }
    open fun load() {

    }

    /**
     * 从另一个状态复制当前值与待更新值
     */
    open fun copyFrom(vh: BaseState) {
        value = vh.value
        pendingValue = vh.pendingValue
    }

    open fun attach(stateValue: StateValue) {
        this.stateValue = stateValue
    }

    fun getStateValue(): StateValue {
        return stateValue
    }

    open fun setValueWithPriority(value: Any?, priority: Int) {
        // A write whose priority is below the StateValue's current priority is dropped; an equal
        // or higher priority replaces any value already staged.
        if(priority < stateValue.getPriority()) {
            return
        }
        stateValue.setPriority(priority)
        this.pendingValue = value
        stateValue.setPending(true)
    }

    open fun applyUpdate(): Boolean {
        // Returns true when nothing was pending or the value was set, cleared or changed; it
        // returns false only when the staged value equals the current one.
        if(!stateValue.isPending()) return true
        val v = pendingValue
        val priority = stateValue.getPriority()
        val old = value
        if(v == null) {
            stateValue.setValuePriority(priority)
            value = null
            save()
            stateValue.setPending(false)
            return true
        }
        // 低于200级才允许出现非最新的值
        if(stateValue.getValuePriority() <= 100 && priority < 200) {
            stateValue.markChanged()
            stateValue.setValuePriority(priority)
            value = v
            pendingValue = v
            save()
            stateValue.getListener()?.onValueSet(stateValue, v)
            stateValue.setValuePriority(200)
            stateValue.setPriority(200)
            stateValue.setPending(false)
            return true
        }

        if(old != v) {
            stateValue.markChanged()
            stateValue.setValuePriority(priority)
            value = v
            pendingValue = v
            save()
            stateValue.getListener()?.onValueChanged(stateValue, v, old)
            stateValue.setPending(false)
            return true
        }

        stateValue.setValuePriority(priority)
        stateValue.setPending(false)
        return false
    }
}
