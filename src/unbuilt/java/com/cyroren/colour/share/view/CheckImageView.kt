/*
 * Image view that exposes a checked flag as the platform's state_checked drawable state;
 * setChecked calls refreshDrawableState, which rebuilds the state through onCreateDrawableState.
 */
package com.cyroren.colour.share.view

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.View

class CheckImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttrs: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttrs) {

    private var checked = false

    fun getChecked() = checked

    fun setChecked(checked: Boolean) {
        // Returns early on an unchanged value, so the drawable state is not rebuilt needlessly.
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserve one extra slot for the checked state
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            mergeStates(state, checkedState)
        }
        return state
    }

    companion object {

        private val checkedState = intArrayOf(android.R.attr.state_checked)

        @JvmStatic
        fun mergeStates(origin: IntArray, merge: IntArray): IntArray {
            // mergeDrawableStates writes into the first free slot of origin in place, which is why
            // onCreateDrawableState reserves one extra slot.
            return View.mergeDrawableStates(origin, merge)

        }
    }

}
