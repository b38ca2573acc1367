/*
 * Empty holder: no integer resource id is declared in this class.
 */
package com.ixtafen.lib.billing;

public final class R$integer {
}
