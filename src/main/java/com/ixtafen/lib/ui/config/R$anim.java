/*
 * Holds two fixed int constants in a final class with no methods.
 */
package com.ixtafen.lib.ui.config;

public final class R$anim {

    public static final int mbridge_reward_activity_open = 2130772032;
    public static final int mbridge_reward_activity_stay = 2130772033;
}
