package com.ixtafen.sdkx

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

/**
 * The non-ad part of SdkX (policy and consent, analytics end points, feedback, rating, ad card,
 * purchase verification), implemented by ads.bridge.IxtafenComponent.
 */
interface SdkXComponent {

    /** Store channel, "Google Play" unless the manifest meta-data APP_STORE says otherwise. */
    val channel: String

    /** False (after telling the user) when the device is offline. */
    fun checkNetworkAvailable(activity: Activity): Boolean

    fun getOnlineParam(key: String): String

    fun getUniqueId(): String

    /**
     * Runs the start-up actions in order (null means SHOW_POLICY only). The callback gets the
     * first action and true when all succeeded, or the failing action and false.
     */
    fun launchFlow(
        activity: AppCompatActivity,
        actions: List<LaunchAction>?,
        callback: (LaunchAction, Boolean) -> Unit,
    )

    fun trackEvent(endPoint: EventEndPoint, key: String, params: Map<String, Any>? = null)

    fun setUserProperty(endPoint: EventEndPoint, key: String, value: Any)

    fun showPrivatePolicy(activity: Activity)

    fun showTerms(activity: Activity)

    fun hasAdCard(): Boolean

    fun showAdCard(eventParams: Map<String, Any>)

    fun verifyPurchase(purchase: Purchase)

    fun showFeedback()

    fun showRateDialog(activity: Activity, actionContinue: Boolean)

    /**
     * @param themeResId a negative value keeps the dialog's own theme
     * @param onListener gets the rate flags the user picked
     */
    fun showRateDialog(
        activity: Activity,
        actionContinue: Boolean,
        themeResId: Int,
        onListener: ((Int) -> Unit)? = null,
    )
}
