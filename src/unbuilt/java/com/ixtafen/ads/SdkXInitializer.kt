package com.ixtafen.ads

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.ixtafen.sdkx.InternalApi
import com.ixtafen.sdkx.injectAdsComponent
import com.ixtafen.sdkx.injectSdkXComponent
import j0.N0_2
import j0.o_2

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
        injectAdsComponent(o_2)
        N0_2.apply {
            injectSdkXComponent(this)
            // This cast throws ClassCastException if the application context is not an
            // Application.
            @Suppress("IncorrectContextUsage")
            x(context.applicationContext as Application)
        }
    }

    override fun create(context: Context): SdkXInitializer {
        init(context)
        return SdkXInitializer()
    }

    /**
     * With an empty list, App Startup runs this without first running any other initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

}
