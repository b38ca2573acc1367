/*
 * Declares no fields, so no array resource IDs are available here.
 */
package com.ixtafen.ads;

public final class R$array {
}
