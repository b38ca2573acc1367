/*
 * Keeps objects in a hash set and calls back each one through a snapshot copy, skipping any
 * removed during the loop.
 */
package app.collect2

import java.util.HashSet

internal open class ListenerSet {
    private val items: HashSet<Any> = HashSet<Any>()

    fun forEachContained(call: (Any) -> Unit) {
        if (items.isEmpty()) return

        // Iterating a copy lets callbacks change items without breaking this loop.
        val temp: Set<Any> = HashSet(items)
        for (t in temp) {
            if (items.contains(t)) {
                call.invoke(t)
            }
        }
    }
}
