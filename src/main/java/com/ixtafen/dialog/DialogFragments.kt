package com.ixtafen.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager

object DialogFragments {

    /** Shows [dialog] inside a [StateDialogFragment] added to [manager], and returns the fragment. */
    @JvmStatic
    fun wrap(dialog: Dialog, manager: FragmentManager): StateDialogFragment =
        DialogHolder(dialog).also { it.show(manager, "StateDialogFragment") }

    /**
     * Holds a dialog built elsewhere. That dialog can't be rebuilt when the activity is recreated,
     * so a restored holder closes itself.
     */
    internal class DialogHolder(private val wrapped: Dialog?) : StateDialogFragment() {

        constructor() : this(null)

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (wrapped == null) dismissAllowingStateLoss()
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            wrapped ?: super.onCreateDialog(savedInstanceState)
    }
}
