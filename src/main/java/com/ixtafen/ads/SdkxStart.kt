package com.ixtafen.ads

import android.app.Application

/**
 * First step of IxtafenComponent.init: reads the sdkX_* string resources into the config values
 * (every getConfigValue is "" until then) and registers the lifecycle observer.
 */
internal fun initApplication(application: Application) {
    loadConfigValues(application)
}

/**
 * Runs [block] now while the network is up, or queues it until the network comes back.
 */
internal fun runWhenReady(block: () -> Unit) {
    pendingExecutor.execute(Runnable(block))
}
