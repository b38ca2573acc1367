package com.ixtafen.notifier

/**
 * To call the `onItemMoved` of the [OnListChangeListener].
 */
private class ItemMoveNotifier(
    private val fromPosition: Int,
    private val toPosition: Int,
) : Function1<OnListChangeListener, Unit> {

    /**
     * Positions are passed through unchanged, with no range check here.
     */
    override operator fun invoke(listener: OnListChangeListener) {
        listener.onItemMoved(fromPosition, toPosition)
    }

}
