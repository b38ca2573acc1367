package ads

/**
 * Ad formats of the in-house ad framework.
 *
 * @property value the name sent as "ad_type" with ad analytics events
 */
enum class AdType2(val value: String) {
    SPLASH("splash"),
    VIDEO("video"),
    INTERSTITIAL("interstitial"),
    BANNER("banner"),
    NATIVE("native"),
}
