/*
 * Empty final class with no declared identifier fields or methods.
 */
package com.ixtafen.glibrary.common;

public final class R$id {
}
