package com.ixtafen.pool;

/**
 * Empty final class that declares no fields or methods.
 */
public final class R$raw {
}
