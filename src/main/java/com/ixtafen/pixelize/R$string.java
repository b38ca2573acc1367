/*
 * Empty final class that declares no fields or methods.
 */
package com.ixtafen.pixelize;

public final class R$string {
}
