/*
 * Declares six Android attribute resource ids as static final ints. Each has package byte 0x7F and
 * type byte 0x04, and the entries run without gaps from 0x0413 (1043 in decimal) through 0x0418.
 */
package com.ixtafen.number.draw;

public final class R$attr {
    public static final int mbridge_click                        = 0x7F040413;
    public static final int mbridge_data                         = 0x7F040414;
    public static final int mbridge_effect                       = 0x7F040415;
    public static final int mbridge_effect_strategy              = 0x7F040416;
    public static final int mbridge_report                       = 0x7F040417;
    public static final int mbridge_strategy                     = 0x7F040418;
}
