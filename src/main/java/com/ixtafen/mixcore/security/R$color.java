/*
 * Declares an empty public final class; nothing is declared inside.
 */
package com.ixtafen.mixcore.security;

public final class R$color {}
