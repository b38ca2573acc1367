package holder

/**
 * Holds a value that is supplied later than the holder is made. [get] gives null until then.
 *
 * GoogleBillingManager keeps its fallback purchase listener here; nothing in the app supplies
 * one, so its fallback stays null.
 */
class LazyHolder<T> {

    @Volatile
    private var value: T? = null

    fun get(): T? = value

    fun set(value: T?) {
        this.value = value
    }
}
