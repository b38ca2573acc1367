/*
 * Declares no fields, so no fraction resource IDs are available here.
 */
package com.ixtafen.ads;

public final class R$fraction {
}
