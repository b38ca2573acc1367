/*
 * Holds six attribute IDs with consecutive values from 2130969619 to 2130969624, all compile-time
 * constants that callers inline.
 */
package com.ixtafen.ads;

public final class R$attr {
  public static final int mbridge_click = 2130969619;

  public static final int mbridge_data = 2130969620;

  public static final int mbridge_effect = 2130969621;

  public static final int mbridge_effect_strategy = 2130969622;

  public static final int mbridge_report = 2130969623;

  public static final int mbridge_strategy = 2130969624;
}
