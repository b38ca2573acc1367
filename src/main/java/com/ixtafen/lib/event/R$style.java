/*
 * Identifiers of theme and style resources, with plain and transparent variants that callers can
 * apply to activities.
 */
package com.ixtafen.lib.event;

public final class R$style {
    public static final int mbridge_common_activity_style = 2132084044;
    public static final int mbridge_reward_theme = 2132084045;
    public static final int mbridge_transparent_common_activity_style = 2132084046;
    public static final int mbridge_transparent_theme = 2132084047;
}
