/*
 * Accumulates positive ad revenue into running totals kept in the "ew_proxy" shared preferences.
 * Once a total exceeds its threshold, it logs a Firebase event carrying that total labelled USD
 * and resets the total to zero. Each onAdRevenue variant first calls its EwProxyInnerSupport hook
 * and rejects non-positive input. It then reads its own key, adds, compares, writes back and
 * returns whether the event was logged. The variants differ only in key, threshold and event name,
 * and the custom one takes all three from the caller. Purchase revenue skips accumulation and is
 * logged at once.
 */
package com.ixtafen.proxy.call

import android.content.Context
import androidx.core.content.edit

import com.ixtafen.event.EwEventSDK
import com.ixtafen.pool.expand.SpfHelper
import com.ixtafen.proxy.util.EwProxyInnerSupport
import com.ixtafen.proxy.util.Lib

import kotlin.jvm.JvmStatic

object Taichi30 {

    init {
        // Runs once, when the object is first accessed, before any of its methods.
        Lib.EwEventSDK.require()
    }

    @JvmStatic
    fun onAdRevenue(context: Context, revenueValue: Double): Boolean {
        EwProxyInnerSupport.appendTaichi01()
        // Non-positive revenue returns false and leaves the stored total alone, though the hook
        // above has already run.
        if (revenueValue <= 0) return false
        // Uses the store from SpfHelper when it returns one, otherwise the app-private preferences
        // file of the same name.
        val spf = SpfHelper.getSpf("ew_proxy") ?: context.getSharedPreferences("ew_proxy", Context.MODE_PRIVATE)
        var revenueCache = spf.getFloat("revenue_cache", 0F) + revenueValue.toFloat()
        var ret = false

        // The comparison is strictly greater: a stored 0.07 plus 0.05 gives 0.12, which is logged,
        // while a total of exactly 0.1F stays cached.
        if (revenueCache > 0.1F) {

            EwEventSDK.getFIREBASE().logEvent(context, "Total_Ads_Revenue_01"
                    , mapOf("value" to revenueCache.toDouble(), "currency" to "USD"))

            ret = true
            revenueCache = 0F
        }

        // The total is written in both cases: the new total when below the threshold, and zero
        // after logging. The edit is applied without waiting for it to reach disk.
        spf.edit {
            putFloat("revenue_cache", revenueCache)
        }
        return ret
    }

    @JvmStatic
    fun onAdRevenue001(context: Context, revenueValue: Double): Boolean {
        EwProxyInnerSupport.appendTaichi001()
        if (revenueValue <= 0) return false
        val spf = SpfHelper.getSpf("ew_proxy") ?: context.getSharedPreferences("ew_proxy", Context.MODE_PRIVATE)
        var revenueCache = spf.getFloat("revenue_cache001", 0F) + revenueValue.toFloat()
        var ret = false

        // Same flow at a 0.01F threshold with its own key, so this total is independent of the
        // others.
        if (revenueCache > 0.01F) {

            EwEventSDK.getFIREBASE().logEvent(context, "Total_Ads_Revenue_001"
                    , mapOf("value" to revenueCache.toDouble(), "currency" to "USD"))

            ret = true
            revenueCache = 0F
        }

        spf.edit {
            putFloat("revenue_cache001", revenueCache)
        }
        return ret
    }

    @JvmStatic
    fun onAdRevenue003(context: Context, revenueValue: Double): Boolean {
        EwProxyInnerSupport.appendTaichi003()
        if (revenueValue <= 0) return false
        val spf = SpfHelper.getSpf("ew_proxy") ?: context.getSharedPreferences("ew_proxy", Context.MODE_PRIVATE)
        var revenueCache = spf.getFloat("revenue_cache003", 0F) + revenueValue.toFloat()
        var ret = false

        if (revenueCache > 0.03F) {

            EwEventSDK.getFIREBASE().logEvent(context, "Total_Ads_Revenue_003"
                    , mapOf("value" to revenueCache.toDouble(), "currency" to "USD"))

            ret = true
            revenueCache = 0F
        }

        spf.edit {
            putFloat("revenue_cache003", revenueCache)
        }
        return ret
    }

    @JvmStatic
    fun onAdRevenue005(context: Context, revenueValue: Double): Boolean {
        EwProxyInnerSupport.appendTaichi005()
        if (revenueValue <= 0) return false
        val spf = SpfHelper.getSpf("ew_proxy") ?: context.getSharedPreferences("ew_proxy", Context.MODE_PRIVATE)
        var revenueCache = spf.getFloat("revenue_cache005", 0F) + revenueValue.toFloat()
        var ret = false

        if (revenueCache > 0.05F) {

            EwEventSDK.getFIREBASE().logEvent(context, "Total_Ads_Revenue_005"
                    , mapOf("value" to revenueCache.toDouble(), "currency" to "USD"))

            ret = true
            revenueCache = 0F
        }

        spf.edit {
            putFloat("revenue_cache005", revenueCache)
        }
        return ret
    }

    @JvmStatic
    fun onAdRevenueCustom(context: Context, revenueValue: Double, threshold: Float, spfKey: String, event: String): Boolean {
        EwProxyInnerSupport.appendTaichiCustom(threshold, event)
        if (revenueValue <= 0) return false
        val spf = SpfHelper.getSpf("ew_proxy") ?: context.getSharedPreferences("ew_proxy", Context.MODE_PRIVATE)
        // A spfKey shared with another call sees and changes the same running total.
        var revenueCache = spf.getFloat(spfKey, 0F) + revenueValue.toFloat()
        var ret = false

        if (revenueCache > threshold) {

            EwEventSDK.getFIREBASE().logEvent(context, event
                    , mapOf("value" to revenueCache.toDouble(), "currency" to "USD"))

            ret = true
            revenueCache = 0F
        }

        spf.edit {
            putFloat(spfKey, revenueCache)
        }
        return ret
    }

    @JvmStatic
    fun onPurchaseRevenue(context: Context, revenueValue: Double, currency: String) {
        EwProxyInnerSupport.appendTaichiPurchase()

        // Value and currency pass through as given, with no sign check and no accumulation.
        EwEventSDK.getFIREBASE().logEvent(context, "purchase"
                , mapOf("value" to revenueValue, "currency" to currency))
    }

}
