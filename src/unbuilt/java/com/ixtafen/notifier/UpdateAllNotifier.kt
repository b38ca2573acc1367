package com.ixtafen.notifier

/**
 * To call the `onUpdateAll` of the [OnListChangeListener].
 */
private object UpdateAllNotifier : Function1<OnListChangeListener, Unit> {

    /**
     * One shared instance is enough because the call holds no state.
     */
    override operator fun invoke(listener: OnListChangeListener) {
        listener.onUpdateAll()
    }

}
