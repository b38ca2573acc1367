package debugitem

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A titled list of debug entries; a group may hold other groups.
 */
class DebugGroup(title: String) : DebugItem(title) {

    private val items = CopyOnWriteArrayList<DebugItem>()

    fun add(item: DebugItem) {
        items.add(item)
    }

    /** The entry at [index] in the order added, or null past the end. */
    fun get(index: Int): DebugItem? = items.getOrNull(index)
}
