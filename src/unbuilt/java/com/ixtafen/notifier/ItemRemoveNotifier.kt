package com.ixtafen.notifier

/**
 * Call `onItemRemoved` of the [OnListChangeListener], and call `onEmpty` when needed.
 */
private class ItemRemoveNotifier(
    private val index: Int,
    private val list: NotifyList,
) : Function1<OnListChangeListener, Unit> {

    override operator fun invoke(listener: OnListChangeListener) {
        listener.onItemRemoved(index)
        // Emptiness is read when this runs, not at removal, so a later insert can suppress
        // onEmpty.
        if (list.isEmpty()) {
            listener.onEmpty()
        }
    }

}
