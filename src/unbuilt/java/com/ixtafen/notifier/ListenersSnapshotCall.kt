package com.ixtafen.notifier

/**
 * Call the function for each listener of the snapshot that is still registered in the list.
 */
private class ListenersSnapshotCall(
    private val snapshot: HashSet<OnListChangeListener>,
    private val list: NotifyList,
    private val call: (OnListChangeListener) -> Unit,
) : Function0<Unit> {

    override operator fun invoke() {
        for (listener in snapshot) {
            // A listener removed after the snapshot is skipped. One added after it is not called.
            if (list.listeners.contains(listener)) {
                call(listener)
            }
        }
    }

}
