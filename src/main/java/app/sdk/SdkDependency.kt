/*
 * Lists optional SDK dependencies, each paired with a check that runs once when its constant is
 * created. A check that completes marks the entry available, and any Throwable marks it
 * unavailable. Callers use isAvailable to branch or checkAvailable to fail fast.
 */
package app.sdk

enum class SdkDependency(
    private val message: String,
    check: () -> Unit
) {
    EwEventSDK("未集成com.ixtafen:ew-analytics-event依赖库", AnalyticsEventCheck()),
    EwConfigSDK("未集成com.ixtafen:ew-analytics-config依赖库", AnalyticsConfigCheck()),
    Adjust("未集成com.adjust.sdk:adjust-android依赖库", AdjustCheck()),
    Yifan("未集成com.fineboost.sdk:dataacqu依赖库", YifanCheck()),
    Umeng("未集成com.umeng.umsdk:common依赖库", UmengCheck()),
    TopOn("未集成com.topon.libs:anythink_core依赖库", TopOnCheck()),
    IxtafenAdCard("未集成com.ixtafen.ad:card依赖库", AdCardCheck()),
    IxtafenFeedback("未集成com.ixtafen.android:feedback依赖库", FeedbackCheck()),
    IxtafenRate("未集成com.ixtafen.dialog:rate依赖库", RateCheck()),
    Debugger("未集成com.ixtafen.glibrary:debugger依赖库", DebuggerCheck());
    
    // The dependency counts as present when its check runs without throwing
    private val available: Boolean = try {
        check()
        true
    } catch (e: Throwable) {
        false
    }
    
    fun isAvailable(): Boolean = available
    
    fun checkAvailable() {
        // When the check failed, require throws IllegalArgumentException carrying this entry's
        // message.
        require(available) { message }
    }
}
