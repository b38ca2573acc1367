/*
 * Declares no font resource ids, so this class has no members to reference.
 */
package com.ixtafen.number.draw;

public final class R$font {
}
