package listeners

/**
 * Hears the changes of an observable value such as a [topic.TopicBuilder].
 */
interface ValueChangeListener<T> {
    /**
     * @param value the new value.
     * @param tag the object whose value changed, so that one listener can tell its sources apart.
     * @param extras more data from the source, if it sends any.
     */
    fun onValueChange(value: T, tag: Any, vararg extras: Any?)
}
