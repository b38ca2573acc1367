package topic

import listeners.ValueChangeListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * A named value that tells its listeners when it changes, such as the billing states of
 * GoogleBillingManager ("connection", "isSubscribeUser", ...).
 *
 * [set] notifies only when the value really changes, on the caller's thread, with this object as
 * the tag. (Listeners react by querying again, and the query sets the value again: BaseAppDialog
 * subclasses re-query prices on every "queryPrice" notice, so notifying an unchanged value would
 * loop.) Listeners may be added or removed from any thread, also during a notification; adding
 * the same listener twice keeps one registration.
 */
class TopicBuilder<T>(val name: String, initialValue: T) {

    @Volatile
    private var value: T = initialValue

    private val listeners = CopyOnWriteArraySet<ValueChangeListener<T>>()

    fun get(): T = value

    fun set(value: T) {
        synchronized(this) {
            if (this.value == value) return
            this.value = value
        }
        for (listener in listeners) {
            listener.onValueChange(value, this)
        }
    }

    fun addListener(listener: ValueChangeListener<T>) {
        listeners.add(listener)
    }

    fun removeListener(listener: ValueChangeListener<T>) {
        listeners.remove(listener)
    }
}
