/*
 * Both entry points call the same debugger method, with the fixed arguments 2 and 1. The second
 * also passes the value read from R.string.a when it is not empty.
 */
package debug

import com.ixtafen.lib.ui.console.R
import com.mcsdk.core.api.MCSDK
import app.AppEnv

/**
 * 调试聚合 Mediation 广告平台是否对接正确
 */
object MediationDebugger {
    @JvmStatic
    fun showTestModeDebugger() {
        MCSDK.showMediationDebugger(2)
    }

    @JvmStatic
    fun showConfiguredDebugger() {
        // 记得在 strings.xml 配置应用标识
        val appId = AppEnv.context.getString(R.string.a)
        if (appId.isEmpty()) {
            MCSDK.showMediationDebugger(1)
        } else try {
            // If the call with the id throws, the same call is made again without it.
            MCSDK.showMediationDebugger(1, appId)
        } catch (e: Exception) {
            MCSDK.showMediationDebugger(1)
        }
    }
}
