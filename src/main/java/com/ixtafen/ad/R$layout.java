/*
 * One constant integer layout ID, named for the ad card layout.
 */
package com.ixtafen.ad;

public final class R$layout {
    public static final int adCardLayout = 2131624776;
}
