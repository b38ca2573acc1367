/*
 * Declares no fields, so no animator resource IDs are available here.
 */
package com.ixtafen.ads;

public final class R$animator {
}
