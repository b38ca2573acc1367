package debugger

import debugitem.DebugGroup
import java.util.concurrent.ConcurrentHashMap

/**
 * The groups of the developer debug panel, by name. Registering a name again replaces its group.
 */
object Debugger {

    private val groups = ConcurrentHashMap<String, DebugGroup>()

    fun register(name: String, group: DebugGroup) {
        groups[name] = group
    }

    /** The group registered under [name], or null. */
    fun get(name: String): DebugGroup? = groups[name]
}
