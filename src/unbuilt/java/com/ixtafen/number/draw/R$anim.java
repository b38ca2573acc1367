/*
 * Holds two Android animation resource ids sharing type byte 0x01, at entries 0x0040 and 0x0041.
 */
package com.ixtafen.number.draw;

public final class R$anim {
    public static final int mbridge_reward_activity_open         = 0x7F010040;
    public static final int mbridge_reward_activity_stay         = 0x7F010041;
}
