/*
 * A key that holds no data. Every LabScreen equals every other and shares one class-based hash
 * code, and writeToParcel writes nothing. The creator returns a new instance, so a restored key
 * compares equal to the saved one.
 */
package com.ixtafen.number.draw.modules.main.modules.lab

import android.os.Parcel
import android.os.Parcelable

class LabScreen : Parcelable{
    @Override
    override fun equals(other: Any?): Boolean {
        return other != null && other is LabScreen
    }

    @Override
    override fun hashCode(): Int {
        return LabScreen::class.java.hashCode()
    }

    override fun describeContents(): Int  = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }
    companion object {
        @JvmField
        val CREATOR = LabScreenCreator()
    }
    class LabScreenCreator : Parcelable.Creator<LabScreen> {
        override fun createFromParcel(parcel: Parcel): LabScreen {
            return LabScreen()
        }

        override fun newArray(size: Int): Array<LabScreen?> {
            return arrayOfNulls(size)
        }
    }

}
