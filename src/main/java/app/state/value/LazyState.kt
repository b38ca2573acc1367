/*
 * Runs loadValue on the first getValue call and caches the result in its own field, even a null
 * result. Later updates committed through the base class do not change what getValue returns, and
 * attach adds flag 8.
 */
package app.state.value

import com.ixtafen.pool.StatePool
import com.ixtafen.pool.StateValue

class LazyState private constructor(private val loadValue: ((Any?) -> Any?)?, private var value: Any?): BaseState() {
    constructor(loadValue: ((Any?) -> Any?)): this(loadValue, null)
    private var loaded = false
    override fun getValue(): Any? {
        if(!loaded) {
            value = loadValue?.invoke(StatePool.getScope())
            loaded = true
        }
        return value
    }

    override fun attach(stateValue: StateValue) {
        super.attach(stateValue)
        stateValue.addFlag(8)
    }
}
