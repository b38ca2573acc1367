/*
 * Empty class holding no drawable constants.
 */
package com.ixtafen.ad;

public final class R$drawable {
}
