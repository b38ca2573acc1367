/*
 * Final class with an empty body and therefore no constants.
 */
package com.ixtafen.lib.ui.config;

public final class R$plurals {
}
