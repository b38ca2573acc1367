/*
 * Shows an alert dialog built from the given view's context that displays an Adjust log filter tag
 * and an adb setprop command, with one button that copies each string through DebuggerHelper.
 */
package com.ixtafen.proxy.base

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.ixtafen.debugger.DebuggerHelper

internal object AdjustDebugDialog {

    fun showDebugDialog(it: View) {
        AlertDialog.Builder(it.context)
            .setTitle("Adjust日志开关")
            .setMessage(
                buildString {
                    append("过滤规则--").append("tag:Adjust").append("\n")
                    // The tag and the command appear again as literals in the button handlers, so
                    // a change here must be repeated there for the copied text to match what is
                    // shown.
                    append("或者输入").append("adb shell setprop debug.gproperty.adjust.sandbox true").append("\n")
                }
            ).setPositiveButton("复制tag") { _, _ ->
                DebuggerHelper.copy(it.context, "tag:Adjust")
            }.setNegativeButton("复制adb") { _, _ ->
                DebuggerHelper.copy(it.context, "adb shell setprop debug.gproperty.adjust.sandbox true")
            }.show()
    }
}
