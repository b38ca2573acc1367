/*
 * Empty final class with no declared fields, constants or methods.
 */
package com.ixtafen.game;

public final class R$attr {
}
