package com.ixtafen.notifier

/**
 * Call `onItemInserted` of the [OnListChangeListener], and call `onNotEmpty` when needed.
 */
private class ItemInsertWithFlagNotifier(
    private val index: Int,
    private val item: Any,
    private val notifyNotEmpty: Boolean,
) : Function1<OnListChangeListener, Unit> {

    /**
     * onItemInserted always comes first. The flag is decided by whoever builds this call.
     */
    override operator fun invoke(listener: OnListChangeListener) {
        listener.onItemInserted(index, item)
        if (notifyNotEmpty) {
            listener.onNotEmpty()
        }
    }

}
