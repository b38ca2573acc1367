/*
 * Parcelable marker for the "more" screen that carries one page index. writeToParcel writes that
 * int and CREATOR reads it back in the same order. Equality and hashing ignore page, so any two
 * MoreScreen instances are equal and share one hash.
 */
package com.ixtafen.number.draw.modules.main.modules.more

import android.os.Parcel
import android.os.Parcelable

class MoreScreen(
    val page: Int = 0
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<MoreScreen> {
        override fun createFromParcel(read: Parcel): MoreScreen {
            return MoreScreen(read.readInt())
        }

        override fun newArray(size: Int): Array<MoreScreen?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        return other != null && other is MoreScreen
    }

    override fun hashCode(): Int {
        return MoreScreen::class.java.hashCode()
    }

    override fun writeToParcel(write: Parcel, flags: Int) {
        write.writeInt(page)
    }

    override fun describeContents(): Int {
        return 0
    }
}
