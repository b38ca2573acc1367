/*
 * Opens the debugger UI with the application context. It passes the value read from R.string.a
 * only when that value is not empty, and otherwise calls the overload without it.
 */
package debug

import com.ixtafen.lib.ui.console.R
import com.brilano.sdk.debug.api.ATDebuggerUITest
import app.AppEnv

/**
 * 调试聚合 Mediation 广告平台是否对接正确
 */
object DebuggerUiLauncher {
    @JvmStatic
    fun showDebuggerUi() {
        // 记得在 strings.xml 配置应用标识
        val appId = AppEnv.context.getString(R.string.a)
        if (appId.isEmpty()) {
            ATDebuggerUITest.showDebuggerUI(AppEnv.context)
        } else {
            ATDebuggerUITest.showDebuggerUI(AppEnv.context, appId)
        }
    }
}
