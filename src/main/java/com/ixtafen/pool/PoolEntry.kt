package com.ixtafen.pool

import app.state.value.BaseState

/**
 * The entry API that CachedPref uses, over the same [StateValue] entries as the rest of the pool
 * (StatePool.obtain(id) and StatePool.store.getState(id) give the same entry).
 */
class PoolEntry internal constructor(val state: StateValue) {

    /** True while [flag] is set; flag 1 means no provider (source) has been set yet. */
    fun needsProvider(flag: Int): Boolean = state.hasFlag(flag)

    fun setProvider(provider: BaseState) = state.setSource(provider)

    /** true loads the provider (once); false lets the next setActive(true) load it again. */
    fun setActive(active: Boolean) = state.setActive(active)

    fun readBoolean(): Boolean? = state.getBoolean()

    fun readInt(): Int? = state.getInt()

    fun readLong(): Long? = state.getLong()

    fun readFloat(): Float? = state.getFloat()

    fun readString(): String? = state.getString()

    /** Sets and commits [value] (so the provider saves it); null removes it. */
    fun write(value: Any?) = state.update(value)
}
