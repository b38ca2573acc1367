/*
 * Empty class holding no xml constants.
 */
package com.ixtafen.ad;

public final class R$xml {
}
