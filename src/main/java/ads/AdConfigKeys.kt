package ads

/**
 * Names of the ad framework's stored counters and online switches.
 */
object AdConfigKeys {

    /** Preference group that holds the show counters. */
    fun countStoreName() = "ad_count"

    fun bannerCountKey() = "banner_count"
    fun interstitialCountKey() = "interstitial_count"
    fun splashCountKey() = "splash_count"
    fun nativeCountKey() = "native_count"
    fun rewardCountKey() = "reward_count"

    /** Online switches; a missing value counts as on. */
    fun bannerSwitch() = "banner_switch"
    fun interstitialSwitch() = "interstitial_switch"
    fun rewardSwitch() = "reward_switch"
    fun splashSwitch() = "splash_switch"
    fun nativeSwitch() = "native_switch"

    /** Remote value: least number of seconds between two interstitials. */
    fun interstitialInterval() = "interstitial_interval"

    fun defaultInterstitialInterval() = 45
}
