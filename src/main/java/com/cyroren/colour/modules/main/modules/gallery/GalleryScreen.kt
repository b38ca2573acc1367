/*
 * Parcelable screen key that carries one int index, written and read back as a single int.
 * Equality and hashing ignore the index, so any two GalleryScreen instances count as the same key
 * whatever their index.
 */
package com.cyroren.colour.modules.main.modules.gallery

import android.os.Parcel
import android.os.Parcelable

class GalleryScreen() : Parcelable {

    /**
     * Volatile so a write from one thread is seen by reads on another.
     */
    @Volatile
    var index = 0

    constructor(read: Parcel) : this() {
        index = read.readInt()
    }

    /**
     * True for any GalleryScreen, even with a different index.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is GalleryScreen
    }

    override fun hashCode(): Int {
        return GalleryScreen::class.java.hashCode()
    }

    override fun writeToParcel(write: Parcel, flags: Int) {
        write.writeInt(index)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GalleryScreen> {
        override fun createFromParcel(parcel: Parcel): GalleryScreen {
            return GalleryScreen(parcel)
        }

        override fun newArray(size: Int): Array<GalleryScreen?> {
            return arrayOfNulls(size)
        }
    }
}
