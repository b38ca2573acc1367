package com.ixtafen.notifier

/**
 * Call `onItemChanged` of the [OnListChangeListener], and call `onNotEmpty` when needed.
 */
private class ItemChangeNotifier(
    private val index: Int,
    private val item: Any?,
    private val notifyNotEmpty: Boolean,
) : Function1<OnListChangeListener, Unit> {

    override operator fun invoke(listener: OnListChangeListener) {
        // The item may be null. onNotEmpty follows only when the builder set the flag.
        listener.onItemChanged(index, item)
        if (notifyNotEmpty) {
            listener.onNotEmpty()
        }
    }

}
