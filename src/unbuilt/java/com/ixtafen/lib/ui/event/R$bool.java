/*
 * Declares an empty holder; this class defines no boolean resource IDs.
 */
package com.ixtafen.lib.ui.event;

public final class R$bool {}
