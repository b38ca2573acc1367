/*
 * Presents an existing Application through a second Application object. Its lifecycle calls and
 * callback registrations pass straight to the delegate, and its package manager adds an APP_STORE
 * entry to application metadata. Context methods resolve through the delegate because it is
 * attached as the base context at construction.
 */
package ads.bridge

import android.app.Application
import android.content.ComponentCallbacks
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle

class ApplicationWrapper(
    private val delegate: Application
) : Application(
) {
    /**
     * Without this, Context calls on the wrapper would have no base context to delegate to.
     */
    init {
        attachBaseContext(delegate)
    }

    class ChannelPackageManager(
        manager: PackageManager
    ) : PackageManagerWrapper(manager) {
        /**
         * Metadata is created when absent so the put never hits null. The channel value overwrites
         * any APP_STORE entry already declared.
         */
        override fun getApplicationInfo(packageName: String, flags: Int): ApplicationInfo {
            val info = super.getApplicationInfo(packageName, flags)
            if (info.metaData == null) {
                info.metaData = Bundle()
            }
            info.metaData.putString("APP_STORE", IxtafenComponent.instance.channel)
            return info
        }
    }

    override fun getPackageManager(): PackageManager {
        // Every call wraps a fresh PackageManager from the base context, so only callers going
        // through this wrapper see the added entry.
        return ChannelPackageManager(super.getPackageManager())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        delegate.onConfigurationChanged(newConfig)
    }

    /**
     * Lifecycle methods call the delegate instead of super, so the delegate's own overrides run.
     */
    override fun onCreate() {
        delegate.onCreate()
    }

    override fun onLowMemory() {
        delegate.onLowMemory()
    }

    override fun onTerminate() {
        delegate.onTerminate()
    }

    override fun onTrimMemory(level: Int) {
        delegate.onTrimMemory(level)
    }

    override fun registerActivityLifecycleCallbacks(callback: ActivityLifecycleCallbacks) {
        delegate.registerActivityLifecycleCallbacks(callback)
    }

    override fun registerComponentCallbacks(callback: ComponentCallbacks) {
        delegate.registerComponentCallbacks(callback)
    }

    override fun registerOnProvideAssistDataListener(callback: OnProvideAssistDataListener) {
        delegate.registerOnProvideAssistDataListener(callback)
    }

    override fun unregisterActivityLifecycleCallbacks(callback: ActivityLifecycleCallbacks) {
        delegate.unregisterActivityLifecycleCallbacks(callback)
    }

    override fun unregisterComponentCallbacks(callback: ComponentCallbacks) {
        delegate.unregisterComponentCallbacks(callback)
    }

    override fun unregisterOnProvideAssistDataListener(callback: OnProvideAssistDataListener) {
        delegate.unregisterOnProvideAssistDataListener(callback)
    }
}
