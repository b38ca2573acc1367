package com.ixtafen.sdkx

/**
 * Entry points of the SdkX API. The two components are injected once at process start by
 * com.ixtafen.ads.SdkXInitializer (AdsManager and IxtafenComponent); reading either before that
 * throws UninitializedPropertyAccessException.
 *
 * Kotlin reads them as `sdkX` and `ads`; Java reads them as `SdkxKt.getSdkX()` and
 * `SdkxKt.getAds()`.
 */
lateinit var sdkX: SdkXComponent
    private set

lateinit var ads: AdsComponent
    private set

/**
 * Marks SdkX internals that only the SdkX glue itself may use.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class InternalApi

@InternalApi
fun injectAdsComponent(component: AdsComponent) {
    ads = component
}

@InternalApi
fun injectSdkXComponent(component: SdkXComponent) {
    sdkX = component
}
