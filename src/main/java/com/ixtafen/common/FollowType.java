package com.ixtafen.common;

/**
 * The follow prompt FollowDialog holds for its next show. UNAVAILABLE means none is held, so
 * show() asks canShow first.
 */
enum FollowType {
    UNAVAILABLE
}
