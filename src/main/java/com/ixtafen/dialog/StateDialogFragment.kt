package com.ixtafen.dialog

import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment that tells whether its dialog is showing and can be closed from code, e.g.
 * the "ad coming" dialog shown before an interstitial.
 */
open class StateDialogFragment : DialogFragment() {

    fun isShowing(): Boolean = dialog?.isShowing == true

    /** Closes the dialog; does nothing once the fragment is gone. */
    fun close() {
        if (isAdded) dismissAllowingStateLoss()
    }
}
