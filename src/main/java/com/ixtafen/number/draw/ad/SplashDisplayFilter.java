/*
 * Single-method callback reporting whether display is currently allowed; usable as a lambda.
 */
package com.ixtafen.number.draw.ad;

@FunctionalInterface
public interface SplashDisplayFilter {
    boolean allowDisplay();
}
