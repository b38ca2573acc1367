/*
 * Registers AdsManager and IxtafenComponent through the injection functions when AndroidX Startup
 * calls create, then starts IxtafenComponent with the application context.
 */
package com.ixtafen.ads

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.ixtafen.sdkx.InternalApi
import com.ixtafen.sdkx.injectAdsComponent
import com.ixtafen.sdkx.injectSdkXComponent
import ads.bridge.IxtafenComponent
import ads.bridge.AdsManager

/**
 * 该类不应该被使用
 */
@InternalApi
class SdkXInitializer : Initializer<SdkXInitializer> {

    /**
     * 注入广告组件和SdkX组件实例到SdkX类中
     * 在创建该类的实例时，会自动执行此操作
     */
    private fun init(context: Context) {
        injectAdsComponent(AdsManager)
        IxtafenComponent.apply {
            injectSdkXComponent(this)
            // The cast throws ClassCastException if applicationContext is not an Application.
            @Suppress("IncorrectContextUsage")
            IxtafenComponent.init(context.applicationContext as Application)
        }
    }

    override fun create(context: Context): SdkXInitializer {
        init(context)
        // The returned object is a new instance, not the one that ran init.
        return SdkXInitializer()
    }

    /**
     * An empty list means Startup waits on no other initializer before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

}
