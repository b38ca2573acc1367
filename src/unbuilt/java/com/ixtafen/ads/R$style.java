/*
 * Holds five style constants: defaultStyleId at 2132083183, and four mbridge_ styles running
 * without a gap from 2132084044 to 2132084047.
 */
package com.ixtafen.ads;

public final class R$style {
    public static final int defaultStyleId = 2132083183;
    public static final int mbridge_common_activity_style = 2132084044;
    public static final int mbridge_reward_theme = 2132084045;
    public static final int mbridge_transparent_common_activity_style = 2132084046;
    public static final int mbridge_transparent_theme = 2132084047;
}
