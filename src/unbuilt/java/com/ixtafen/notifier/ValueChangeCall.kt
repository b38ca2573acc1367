package com.ixtafen.notifier

/**
 * To call the `onValueChange` of the [OnValueChangeListener].
 */
private class ValueChangeCall(
    private val value: Any?,
    private val notifier: ValueNotifier,
) : Function1<OnValueChangeListener, Unit> {

    override operator fun invoke(listener: OnValueChangeListener) {
        // The notifier is passed too, so one listener can tell its sources apart.
        listener.onValueChange(value, notifier)
    }

}
