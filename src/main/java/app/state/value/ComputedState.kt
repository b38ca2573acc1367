/*
 * Recomputes its value on each getValue call from valueProvider with the StatePool scope, ignoring
 * the committed value; attach adds flag 4.
 */
package app.state.value

import com.ixtafen.pool.StatePool
import com.ixtafen.pool.StateValue

class ComputedState(private val valueProvider: (Any?) -> Any?): BaseState() {
    override fun getValue(): Any? {
        return valueProvider(StatePool.getScope())
    }

    override fun attach(stateValue: StateValue) {
        super.attach(stateValue)
        stateValue.addFlag(4)
    }
}
