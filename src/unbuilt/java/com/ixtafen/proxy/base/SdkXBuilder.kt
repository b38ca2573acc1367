/*
 * A chainable facade over AppOnCreateProxyBuilder. Each setter forwards its arguments unchanged to
 * the wrapped proxy and returns this same instance, so calls can be chained. The facade keeps no
 * state of its own, and all configuration lives in the proxy given to the constructor. The proxy
 * receives calls in the order they are chained, and initialize closes the chain by returning Unit.
 * Many setters carry a deprecation note saying they no longer need calling once sdkx is used.
 */
package com.ixtafen.proxy.base

import android.content.pm.PackageManager
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.event.EwEventSDK

/**
 * Because the constructor is internal, only code in the same module can wrap a proxy this way.
 */
class SdkXBuilder internal constructor(private val proxy: AppOnCreateProxyBuilder) {
    @Deprecated("采用sdkx后无需再调用")
    fun proxyYiFanChannelProp(): SdkXBuilder {
        proxy.proxyYiFanChannelProp()
        return this
    }

    fun proxyEwConfig(remoteSource: EwConfigSDK.RemoteSource): SdkXBuilder {
        proxy.proxyEwConfig(remoteSource)
        return this
    }

    /**
     * 查询版本信息
     */
    fun proxyVersionInfo(onInvokeVersionInfo: (didLock: Boolean, msg: String?) -> Unit): SdkXBuilder {
        // The callback is passed through as is, and when it runs is decided by the proxy.
        proxy.proxyVersionInfo(onInvokeVersionInfo)
        return this
    }

    /**
     * 使用EwEvent
     */
    fun proxyEwEvent(vararg platforms: EwEventSDK.EventPlatform): SdkXBuilder {
        // The spread operator passes the platforms on as a vararg, so calling with no arguments
        // hands the proxy an empty array.
        proxy.proxyEwEvent(*platforms)
        return this
    }

    fun setDebug(debug: Boolean): SdkXBuilder {
        proxy.setDebug(debug)
        return this
    }

    fun enableDebugger(): SdkXBuilder {
        proxy.enableDebugger()
        return this
    }

    /**
     * 中国渠道
     */
    @Deprecated("采用sdkx后无需再调用")
    fun setCNApp(flavor: String, acceptedPolicy: Boolean): SdkXBuilder {
        proxy.setCNApp(flavor, acceptedPolicy)
        return this
    }

    fun setIxtafenAppId(appId: String): SdkXBuilder {
        proxy.setIxtafenAppId(appId)
        return this
    }

    @Deprecated("采用sdkx后无需再调用")
    fun proxyAdjust(adjustToken: String, enablePushToken: Boolean, autoLifecycle: Boolean): SdkXBuilder {
        proxy.proxyAdjust(adjustToken, enablePushToken, autoLifecycle)
        return this
    }

    @Deprecated("采用sdkx后无需再调用")
    @Throws(PackageManager.NameNotFoundException::class)
    fun proxyUmeng(): SdkXBuilder {
        proxy.proxyUmeng()
        return this
    }

    /**
     * 友盟相关
     */
    @Deprecated("采用sdkx后无需再调用")
    fun proxyUmeng(umengKey: String): SdkXBuilder {
        proxy.proxyUmeng(umengKey)
        return this
    }

    @Deprecated("采用sdkx后无需再调用")
    fun proxyFirebase(): SdkXBuilder {
        proxy.proxyFirebase()
        return this
    }

    @Deprecated("采用sdkx后无需再调用")
    fun proxyEwPolicy(): SdkXBuilder {
        proxy.proxyEwPolicy()
        return this
    }

    /**
     * 集成native广告
     *
     */
    fun proxyNativeAd(): SdkXBuilder {
        proxy.proxyNativeAd()
        return this
    }

    /**
     * 使用交叉推广
     *
     */
    @Deprecated("采用sdkx后无需再调用")
    fun proxyIxtafenAdCard(): SdkXBuilder {
        proxy.proxyIxtafenAdCard()
        return this
    }

    @Deprecated("采用sdkx后无需再调用")
    fun proxyFacebook(): SdkXBuilder {
        proxy.proxyFacebook()
        return this
    }

    @Deprecated("采用sdkx后无需再调用")
    fun proxyTopOn(appId: String, appKey: String): SdkXBuilder {
        proxy.proxyTopOn(appId, appKey)
        return this
    }

    /**
     * This returns Unit rather than the builder, so nothing can be chained after it.
     */
    fun initialize() {
        proxy.initialize()
    }
}
