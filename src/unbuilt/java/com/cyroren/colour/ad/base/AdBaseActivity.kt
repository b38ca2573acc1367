/*
 * Base activity that reports each resume, pause and destroy to MobclickAgent page and session
 * tracking and to SDKAgent, logging each step through ErrorLogger, and adds an event helper and a
 * typed view lookup.
 */
package com.cyroren.colour.ad.base

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArrayMap
import com.ew.sdk.SDKAgent
import com.cyroren.colour.common.util.log.ErrorLogger
import com.umeng.analytics.MobclickAgent

@SuppressLint("Registered")
open class AdBaseActivity : AppCompatActivity() {

    // Intentionally does nothing.
    protected fun reportError(ex: Throwable) {
    }


    /**
     * Sends a calc_px event with value 1, tagged with the picture id and with type vip or free.
     */
    fun trackCalcEvent(bmpId: String, isVip: Boolean) {
        val map = ArrayMap<String, String>()
        map["type"] = if (isVip) "vip" else "free"
        map["pid"] = bmpId
        MobclickAgent.onEventValue(this, "calc_px", map, 1)
    }

    protected override fun onDestroy() {
        SDKAgent.onDestroy(this)
        ErrorLogger.log("Lime->SDK", "onDestroy: ${this.javaClass.name}")
        super.onDestroy()
    }

    protected override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)
        ErrorLogger.log("Lime->UMeng", "UMeng is onPause")
        SDKAgent.onPause(this)
    }

    protected override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName); //统计页面
        MobclickAgent.onResume(this);
        ErrorLogger.log("Lime->UMeng", "UMeng is onResume");
        // Only a NullPointerException from SDKAgent is caught, and it is recorded as an SDK_BUG
        // event so resume can finish; any other exception still propagates.
        try {
            SDKAgent.onResume(this)
        } catch (e: NullPointerException) { //规避 SDKAgent 的 bug
            MobclickAgent.onEvent(this, "SDK_BUG")
        }
    }

    /**
     * The return type is inferred at the call site, so asking for the wrong view class fails with
     * a cast error there.
     */
    protected fun <T : View> bindView(resId: Int): T {
        return super.findViewById(resId)
    }

}
