/*
 * A stateless Parcelable key: every LabScreen equals every other, the hash comes from the class
 * alone, nothing is written to the parcel, and the creator just builds a new instance, so a round
 * trip through a Parcel yields an equal key.
 */
package com.cyroren.colour.modules.main.modules.lab

import android.os.Parcel
import android.os.Parcelable

class LabScreen : Parcelable {
  override fun equals(other: Any?): Boolean {
    // Equality ignores identity. Any two instances match, which agrees with the class-based
    // hashCode.
    return other != null && other is LabScreen
  }

  override fun hashCode(): Int {
    return LabScreen::class.java.hashCode()
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {}

  class LabScreenCreator : Parcelable.Creator<LabScreen> {
    override fun createFromParcel(parcel: Parcel): LabScreen {
      return LabScreen()
    }

    override fun newArray(size: Int): Array<LabScreen?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LabScreen> = LabScreenCreator()
  }
}
