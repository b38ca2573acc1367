/*
 * Wraps the dialog's start call as a no-argument function.
 */
package com.ixtafen.ad.top.on.custom

private class StartDialogAction(private val dialog: InterstitialDialog) : () -> Unit {
    override fun invoke() {
        dialog.start()
    }
}
