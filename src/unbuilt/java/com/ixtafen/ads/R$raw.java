/*
 * Declares no fields or methods, so no raw resource name is reachable through it.
 */
package com.ixtafen.ads;

public final class R$raw {
}
