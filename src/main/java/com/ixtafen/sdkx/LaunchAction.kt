package com.ixtafen.sdkx

/** Steps SdkXComponent.launchFlow can run; only SHOW_POLICY does work in this app. */
enum class LaunchAction {
    CHECK_PERMISSIONS,
    SHOW_POLICY,
    LOGIN,
    CHECK_REAL_NAME,
    CHECK_GAME_TIME,
}

/** Where SdkXComponent.trackEvent and setUserProperty send data. */
enum class EventEndPoint {
    YF,
    FIREBASE,
    UMENG,
    ADJUST,
}
