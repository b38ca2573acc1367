package splash

import android.content.Context
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.ads

/**
 * Splash-ad query for the first screen.
 */
object AdManager {

    /**
     * True when a splash ad is loaded and allowed now (the SdkX component refuses a type that was
     * disabled, as GodActivity does for subscribers). Read once in GodActivity.initViews to decide
     * whether the first-start dialogs wait for the ad set-up.
     */
    @JvmStatic
    fun shouldShowSplash(context: Context): Boolean = ads.hasAd(AdType.SPLASH)
}
