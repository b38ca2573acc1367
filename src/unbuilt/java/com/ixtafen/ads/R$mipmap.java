/*
 * Declares no fields or methods, so no mipmap resource name is reachable through it.
 */
package com.ixtafen.ads;

public final class R$mipmap {
}
