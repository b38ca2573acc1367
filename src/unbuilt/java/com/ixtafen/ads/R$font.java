/*
 * Declares no fields, so no font resource IDs are available here.
 */
package com.ixtafen.ads;

public final class R$font {
}
