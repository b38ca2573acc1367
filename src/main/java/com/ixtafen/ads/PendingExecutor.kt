/*
 * Subscribes itself to the shared network callbacks when constructed. execute runs a command on
 * the caller's thread while networkConnected is true, and a later connected callback runs the
 * queued commands on the reporting thread, removing each one after it runs.
 */
package com.ixtafen.ads

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

// Runs commands at once while online, otherwise queues them until the network is back
class PendingExecutor : Executor {
    private val pendingCommands = CopyOnWriteArrayList<Runnable>()

    init {
        addNetworkCallback(this::onNetworkChanged)
    }

    private fun onNetworkChanged(isConnected: Boolean) {
        if (isConnected && pendingCommands.isNotEmpty()) {
            pendingCommands.forEach {
                it.run()
                pendingCommands.remove(it)
            }
        }
    }

    override fun execute(command: Runnable) {
        if (networkConnected) {
            command.run()
        } else {
            pendingCommands.add(command)
        }
    }
}
