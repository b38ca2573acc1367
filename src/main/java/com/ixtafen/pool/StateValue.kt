package com.ixtafen.pool

import app.state.value.BaseState

/**
 * One named entry of the [StatePool]. The value itself lives in the entry's source (a [BaseState]);
 * the entry keeps what the source reads and writes around it: the write priority, the priority of
 * the value now held, the pending mark and the flags.
 *
 * Priorities: 100 a default given by the caller, 150 a default computed by the source, 200 a
 * stored value (and the floor of [update]); higher numbers are used by special sources.
 *
 * Flags: 1 no source attached yet (set on a new entry, cleared by [setSource]); the source adds its
 * own, e.g. 2 loaded once, 4 computed on every read, 8 loaded from outside.
 */
class StateValue(private val key: String) {

    /** Told by the source when it applies a value; see BaseState.applyUpdate. */
    interface Listener {
        /** The first value was set (from a default or when the entry held nothing yet). */
        fun onValueSet(stateValue: StateValue, value: Any)

        /** The value changed from [old] to [value]. */
        fun onValueChanged(stateValue: StateValue, value: Any, old: Any?)
    }

    /** Until a real source is set the value is held in memory by a plain BaseState. */
    private var source: BaseState = BaseState()
    private var flags = FLAG_NO_SOURCE
    private var priority = 0
    private var valuePriority = 0
    private var pending = false
    private var active = false
    private var listener: Listener? = null

    /** Counts the changes the source has applied; it goes up on every markChanged. */
    var version = 0
        private set

    init {
        source.attach(this)
    }

    fun getKey(): String = key

    fun hasFlag(flag: Int): Boolean = (flags and flag) == flag

    fun addFlag(flag: Int) {
        flags = flags or flag
    }

    /**
     * Makes [source] hold this entry's value. The value and pending value held so far are copied
     * into it, the flags are reset (so the new source loads again) and, if the entry is already
     * active, the new source is loaded and applied at once.
     */
    fun setSource(source: BaseState) {
        val old = this.source
        if (old !== source) source.copyFrom(old)
        this.source = source
        flags = 0
        source.attach(this)
        if (active) {
            source.load()
            source.applyUpdate()
        }
    }

    /** Loads the source and applies what it loaded; only the first call after setActive(false) does anything. */
    fun activate() = setActive(true)

    internal fun setActive(active: Boolean) {
        if (active == this.active) return
        this.active = active
        if (active) {
            source.load()
            source.applyUpdate()
        }
    }

    /**
     * Offers [value] at [priority]; the source drops it if a higher-priority write is already
     * there. With [commit] true it is applied at once, otherwise on the next [commit].
     */
    fun setValue(value: Any?, priority: Int, commit: Boolean) {
        source.setValueWithPriority(value, priority)
        if (commit) commit()
    }

    /** Applies the pending value, if any (the source saves it). False if it equalled the old one. */
    fun commit(): Boolean = source.applyUpdate()

    /** Sets [value] over whatever is there (at least at the stored priority, 200) and commits it. */
    fun update(value: Any?) {
        setValue(value, maxOf(priority, PRIORITY_STORED), true)
    }

    fun getPriority(): Int = priority

    fun setPriority(priority: Int) {
        this.priority = priority
    }

    fun getValuePriority(): Int = valuePriority

    fun setValuePriority(priority: Int) {
        valuePriority = priority
    }

    fun isPending(): Boolean = pending

    fun setPending(pending: Boolean) {
        this.pending = pending
    }

    fun markChanged() {
        version++
    }

    fun getListener(): Listener? = listener

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** The current (committed) value, as the source reads it. */
    fun getValue(): Any? = source.getValue()

    fun getBoolean(): Boolean? = source.asBoolean()

    fun getInt(): Int? = source.asInteger() ?: (source.getValue() as? Number)?.toInt()

    fun getLong(): Long? = source.asLong() ?: (source.getValue() as? Number)?.toLong()

    fun getFloat(): Float? = source.asFloat() ?: (source.getValue() as? Number)?.toFloat()

    fun getString(): String? = source.asString()

    companion object {
        const val FLAG_NO_SOURCE = 1
        const val PRIORITY_STORED = 200
    }
}
