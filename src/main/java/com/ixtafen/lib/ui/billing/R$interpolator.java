/*
 * A final class with an empty body and only the implicit public constructor.
 */
package com.ixtafen.lib.ui.billing;

public final class R$interpolator {
  }
