package com.ixtafen.notifier

/**
 * Call `onItemRangeInserted` of the [OnListChangeListener], and call `onNotEmpty` when needed.
 */
private class RangeInsertCountNotifier(
    private val index: Int,
    private val items: Collection<Any?>,
    private val notifyNotEmpty: Boolean,
) : Function1<OnListChangeListener, Unit> {

    /**
     * Only the count is passed. An empty collection reports a range of zero items.
     */
    override operator fun invoke(listener: OnListChangeListener) {
        listener.onItemRangeInserted(index, items.size)
        if (notifyNotEmpty) {
            listener.onNotEmpty()
        }
    }

}
