/*
 * Function object that hands its fixed value and SpValueNotifier to whichever
 * OnValueChangeListener it is invoked with.
 */
package com.ixtafen.sp_state_notifier

import com.ixtafen.notifier.OnValueChangeListener

internal class ValueChangeNotifyAction<T: Any>(
    private val value: T,
    private val notifier: SpValueNotifier<T>,
) : (OnValueChangeListener<T>) -> Unit {

    override fun invoke(listener: OnValueChangeListener<T>) {
        listener.onValueChange(value, notifier)
    }

}
