/*
 * Stands in for a real Application by taking it as its base context and handing lifecycle,
 * configuration and callback-registration calls on to that instance. The one change it adds is in
 * getPackageManager, which wraps the real manager so that every getApplicationInfo result carries
 * an APP_STORE metadata entry set to SdkX.channel.
 */
package com.ixtafen.ads

import android.annotation.SuppressLint
import android.app.Application
import android.content.ComponentCallbacks
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle

/**
 * The overrides hand calls to the wrapped application instead of calling super, which is why this
 * lint check is suppressed.
 */
@SuppressLint("MissingSuperCall")
internal class MetaInjectApplication(private val application: Application) : Application() {

    init {
        // Attaching the real application here backs every Context call, super.getPackageManager
        // included, with that application.
        attachBaseContext(application)
    }

    override fun getPackageManager(): PackageManager {
        val packageManager = super.getPackageManager()
        return object : PackageManagerWrapper(packageManager) {
            override fun getApplicationInfo(packageName: String, flags: Int): ApplicationInfo {
                val applicationInfo = super.getApplicationInfo(packageName, flags)
                // metaData is null when the manifest declares none, so an empty Bundle is created
                // before writing to it.
                if (applicationInfo.metaData == null) {
                    applicationInfo.metaData = Bundle()
                }
                // Any existing APP_STORE value is overwritten on each call.
                applicationInfo.metaData.putString("APP_STORE", SdkX.channel)
                return applicationInfo
            }
        }
    }

    /**
     * Forwarding keeps callbacks registered through this wrapper on the real application.
     */
    override fun onConfigurationChanged(newConfig: Configuration) = application.onConfigurationChanged(newConfig)

    override fun onCreate() = application.onCreate()

    override fun onLowMemory() = application.onLowMemory()

    override fun onTerminate() = application.onTerminate()

    override fun onTrimMemory(level: Int) = application.onTrimMemory(level)

    override fun registerActivityLifecycleCallbacks(callback: ActivityLifecycleCallbacks?) = application.registerActivityLifecycleCallbacks(callback)

    override fun registerComponentCallbacks(callback: ComponentCallbacks?) = application.registerComponentCallbacks(callback)

    override fun registerOnProvideAssistDataListener(callback: OnProvideAssistDataListener?) = application.registerOnProvideAssistDataListener(callback)

    override fun unregisterActivityLifecycleCallbacks(callback: ActivityLifecycleCallbacks?) = application.unregisterActivityLifecycleCallbacks(callback)

    override fun unregisterComponentCallbacks(callback: ComponentCallbacks?) = application.unregisterComponentCallbacks(callback)

    override fun unregisterOnProvideAssistDataListener(callback: OnProvideAssistDataListener?) = application.unregisterOnProvideAssistDataListener(callback)
}
