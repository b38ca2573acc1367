/*
 * Lets Flow use Parcelable objects as keys directly, returning them unchanged; toParcelable casts,
 * so a non-Parcelable key throws ClassCastException.
 */
package com.ixtafen.number.draw.modules.main

import android.os.Parcelable
import flow.KeyParceler

class GodKeyParceler : KeyParceler {
  override fun toKey(parcelable: Parcelable): Any {
    return parcelable
  }

  override fun toParcelable(key: Any): Parcelable {
    return key as Parcelable
  }
}
