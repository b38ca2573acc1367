/*
 * Six int id constants whose values skip 2132018046, so they do not form a contiguous run.
 */
package com.ixtafen.lib.ui.billing;

public final class R$string {
    public static final int mbridge_reward_appdesc = 2132018041;
    public static final int mbridge_reward_apptitle = 2132018042;
    public static final int mbridge_reward_clickable_cta_btntext = 2132018043;
    public static final int mbridge_reward_endcard_ad = 2132018044;
    public static final int mbridge_reward_endcard_vast_notice = 2132018045;
    public static final int mbridge_reward_install = 2132018047;
  }
