/*
 * Empty final class that declares no identifier fields or methods.
 */
package com.ixtafen.game;

public final class R$id {
}
