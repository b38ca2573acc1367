/*
 * A Parcelable screen key that carries the current gallery page index through a Parcel. Equality
 * ignores page, so any two GalleryScreen objects are equal and hash alike, whatever page they
 * hold.
 */
package com.ixtafen.number.draw.modules.main.modules.gallery

import android.os.Parcel
import android.os.Parcelable

class GalleryScreen() : Parcelable {

    /**
     * Volatile makes a write from one thread visible to reads on another.
     */
    @Volatile
    var page = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(page)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        return other != null && other is GalleryScreen
    }

    override fun hashCode(): Int {
        return GalleryScreen::class.java.hashCode()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GalleryScreen> = object : Parcelable.Creator<GalleryScreen> {
            override fun createFromParcel(parcel: Parcel): GalleryScreen {
                return GalleryScreen(parcel)
            }

            override fun newArray(size: Int): Array<GalleryScreen?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(parcel: Parcel) : this() {
        // Reads the single int that writeToParcel wrote.
        page = parcel.readInt()
    }
}
