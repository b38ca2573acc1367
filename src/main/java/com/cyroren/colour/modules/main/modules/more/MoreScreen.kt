/*
 * Parcelable screen key carrying one index, written as a single Int and read back by CREATOR in
 * the same order.
 */
package com.cyroren.colour.modules.main.modules.more

import android.os.Parcel
import android.os.Parcelable

class MoreScreen(val index: Int = 0) : Parcelable {
    /**
     * Any two MoreScreen instances are equal whatever their index, and the class-wide hash is
     * consistent with that.
     */
    override fun equals(other: Any?): Boolean = other != null && other is MoreScreen
    override fun hashCode(): Int = MoreScreen::class.java.hashCode()

    override fun describeContents(): Int = 0

    override fun writeToParcel(write: Parcel, flags: Int) {
        write.writeInt(index)
    }

    companion object CREATOR : Parcelable.Creator<MoreScreen> {
        override fun createFromParcel(read: Parcel): MoreScreen = MoreScreen(read.readInt())

        override fun newArray(size: Int): Array<MoreScreen?> = arrayOfNulls(size)
    }
}
