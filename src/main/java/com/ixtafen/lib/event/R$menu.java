/*
 * Declares no menu resource identifiers; the class is empty.
 */
package com.ixtafen.lib.event;

public final class R$menu {
}
