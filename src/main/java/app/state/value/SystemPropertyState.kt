/*
 * Loads the Android system property named by the StateValue key through reflection and keeps it as
 * text, parsing the raw string whenever an accessor is called.
 */
package app.state.value

import com.ixtafen.pool.StateValue

class SystemPropertyState: BaseState() {
    override fun asString(): String? {
        return getRawValue() as? String
    }

    override fun asBoolean(): Boolean? {
        // toBoolean gives true only for "true" in any letter case and false for other strings; a
        // raw value that is not a String gives null. The numeric accessors return null for text
        // that does not parse.
        return (getRawValue() as? String)?.toBoolean()
    }

    override fun asInteger(): Int? {
        return (getRawValue() as? String)?.toIntOrNull()
    }

    override fun asLong(): Long? {
        return (getRawValue() as? String)?.toLongOrNull()
    }

    override fun asDouble(): Double? {
        return (getRawValue() as? String)?.toDoubleOrNull()
    }

    override fun asFloat(): Float? {
        return (getRawValue() as? String)?.toFloatOrNull()
    }

    override fun load() {
        try {
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            get.setAccessible(true)
            val value = get.invoke(null, getStateValue().getKey())?.toString()
            // Priority 500 outranks the 400, 200 and 150 writes used elsewhere; the value is only
            // staged, so applyUpdate must follow. Any reflection failure is printed and nothing is
            // staged.
            setValueWithPriority(value, 500)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun attach(stateValue: StateValue) {
        super.attach(stateValue)
        stateValue.addFlag(8)
    }
}
