package com.ixtafen.pool

import app.state.value.BaseState
import java.util.concurrent.ConcurrentHashMap

/**
 * The entries of the [StatePool] by key, plus a cache of plain objects (e.g. the SharedPreferences
 * opened by name).
 */
class StateStore {
    private val states = ConcurrentHashMap<String, StateValue>()
    private val objects = ConcurrentHashMap<String, Any>()

    /**
     * The entry for [key], created (with flag 1, no source) if there is none. With [activate] true
     * its source is loaded now; otherwise the caller activates it once its source is set.
     */
    fun getState(key: String, activate: Boolean): StateValue {
        val state = states.getOrPut(key) { StateValue(key) }
        if (activate) state.activate()
        return state
    }

    /** Makes [state] the source of the entry [key]. */
    fun register(key: String, state: BaseState): StateValue {
        return getState(key, false).apply { setSource(state) }
    }

    /** The current value of entry [key], or null if there is no such entry. */
    fun get(key: String): Any? = states[key]?.apply { activate() }?.getValue()

    /** Sets [value] as the value of entry [key] over whatever it held (see StateValue.update). */
    fun put(key: String, value: Any?) {
        getState(key, true).update(value)
    }

    fun getObject(key: String): Any? = objects[key]

    fun putObject(key: String, value: Any) {
        objects[key] = value
    }
}
