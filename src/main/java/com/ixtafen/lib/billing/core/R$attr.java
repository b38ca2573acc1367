/*
 * Defines an empty final class that carries no constants at all.
 */
package com.ixtafen.lib.billing.core;

public final class R$attr {}
