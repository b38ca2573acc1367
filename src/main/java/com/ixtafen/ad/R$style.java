/*
 * Empty class holding no style constants.
 */
package com.ixtafen.ad;

public final class R$style {
}
