/*
 * Keeps a set of flags as bits of one Long and notifies the registered ChangeNotifier listeners
 * with the new value only when a call actually changes those bits. restState, addState and
 * clearState return early when nothing would change, so listeners never see a repeated value.
 */
package com.ixtafen.sp_state_notifier

import com.ixtafen.notifier.ChangeNotifier
import com.ixtafen.notifier.OnValueChangeListener
import com.ixtafen.sp_state_notifier.state.State

class StaticStateNotifier: ChangeNotifier<OnValueChangeListener<Long>>()
    , State<Long> {

    private var state: Long = 0

    override fun value(): Long {
        return state
    }

    override fun restState() {
        if (this.state == 0L) return
        this.state = 0L

        notifyListeners {
            onValueChange(state, this@StaticStateNotifier)
        }
    }

    override fun addState(flag: Long) {
        val state = this.state
        // Returns when every bit of flag is already set: state 0b110 with flag 0b010 changes
        // nothing and notifies no one.
        if (state and flag == flag) return

        this.state = flag or state

        notifyListeners {
            onValueChange(this@StaticStateNotifier.state, this@StaticStateNotifier)
        }
    }

    override fun hasState(flag: Long): Boolean {
        return state and flag == flag
    }

    override fun hasState(flag: Long, doAction: () -> Unit): Boolean {
        val hasState = state and flag == flag
        if (hasState) {
            doAction()
        }
        return hasState
    }

    override fun noState(flag: Long): Boolean {
        return state and flag != flag
    }

    override fun noState(flag: Long, addAction: () -> Boolean): Boolean {
        // Unlike noState(flag), this needs all bits of flag to be clear. With state 0b01 and flag
        // 0b11, the one-argument form returns true but this returns false.
        val noState = state and flag == 0L
        if (noState && addAction()) {
            addState(flag)
        }
        return noState
    }

    override fun clearState(flag: Long) {
        val state = this.state
        if (state and flag == 0L) return

        this.state = state and (flag.inv())

        notifyListeners {
            onValueChange(this@StaticStateNotifier.state, this@StaticStateNotifier)
        }
    }

    override fun containAnyState(flag: Long): Boolean {
        return flag and state != 0L
    }

    override fun notContainAnyState(flag: Long): Boolean {
        return flag and state == 0L
    }

}
