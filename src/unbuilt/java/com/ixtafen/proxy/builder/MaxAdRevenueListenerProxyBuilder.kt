/*
 * Builds one MaxAdRevenueListener whose paid-revenue callback goes through notifyListeners, while
 * the proxy methods register extra reporting listeners through addListener. Each proxy method
 * returns the builder itself, so registrations can be chained.
 */
package com.ixtafen.proxy.builder

import android.content.Context
import com.applovin.mediation.MaxAdRevenueListener
import com.ixtafen.proxy.call.AdjustRevenue
import com.ixtafen.proxy.call.MaxAdCrs
import com.ixtafen.proxy.call.Taichi30
import com.ixtafen.proxy.imp.MaxAdRevenueAROImp
import com.ixtafen.proxy.imp.MaxAdRevenueFirebaseEventImp
import com.ixtafen.proxy.imp.MaxAdRevenueYifanEventImp

class MaxAdRevenueListenerProxyBuilder(listener: MaxAdRevenueListener?) : BaseBuilder<MaxAdRevenueListener>(listener) {
    /**
     * The returned listener hands notifyListeners a block that calls onAdRevenuePaid with the
     * received ad, which may be null, on its receiver.
     */
    override fun create(): MaxAdRevenueListener = MaxAdRevenueListener { ad ->
        notifyListeners { onAdRevenuePaid(ad) }
    }

    fun proxyARO(context: Context) = this.apply { addListener(MaxAdRevenueAROImp(context)) }

    /**
     * Passes the ad object itself, so a null ad reaches MaxAdCrs unchanged rather than as zero
     * revenue.
     */
    fun proxyAdjustAdLtv() = this.apply { addListener(MaxAdRevenueListener { MaxAdCrs.onAdRevenuePaid(it) }) }

    fun proxyAdjustRevenue(context: Context, adjustEvent: String) = this.apply {
        // A null ad still triggers the call with revenue 0.0; an ad reporting 0.012 passes 0.012.
        // The three Taichi30 proxies below use the same fallback.
        addListener(MaxAdRevenueListener { AdjustRevenue.onAdRevenue(context, adjustEvent, it?.revenue ?: 0.0) })
    }

    fun proxyFirebaseEvent(context: Context) = this.apply { addListener(MaxAdRevenueFirebaseEventImp(context)) }

    fun proxyTaichi001(context: Context) = this.apply { addListener(MaxAdRevenueListener { Taichi30.onAdRevenue001(context, it?.revenue ?: 0.0) }) }

    fun proxyTaichi005(context: Context) = this.apply { addListener(MaxAdRevenueListener { Taichi30.onAdRevenue005(context, it?.revenue ?: 0.0) }) }

    fun proxyTaichi30(context: Context) = this.apply { addListener(MaxAdRevenueListener { Taichi30.onAdRevenue(context, it?.revenue ?: 0.0) }) }

    fun proxyYifanEvent(context: Context) = this.apply { addListener(MaxAdRevenueYifanEventImp(context)) }
}
