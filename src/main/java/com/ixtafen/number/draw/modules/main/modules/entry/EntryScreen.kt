/*
 * Stateless Parcelable key for the entry screen, which the discovery page sets on a home tap.
 * Nothing is written to the parcel, and reading returns a new instance that is equal to the saved
 * one.
 */
package com.ixtafen.number.draw.modules.main.modules.entry

import android.os.Parcel
import android.os.Parcelable

class EntryScreen : Parcelable {

    // Stateless screen key: every instance is equal to every other
    override fun equals(other: Any?): Boolean = other is EntryScreen

    /**
     * Every instance gets the same hash, which keeps it consistent with equals.
     */
    override fun hashCode(): Int = EntryScreen::class.java.hashCode()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<EntryScreen> {
        override fun createFromParcel(parcel: Parcel): EntryScreen = EntryScreen()

        override fun newArray(size: Int): Array<EntryScreen?> = arrayOfNulls(size)
    }
}
